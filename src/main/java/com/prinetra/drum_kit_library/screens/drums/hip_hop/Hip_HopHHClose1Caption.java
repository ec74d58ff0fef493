/*
 * Empty Caption subclass that relies entirely on inherited behaviour.
 */
package com.prinetra.drum_kit_library.screens.drums.hip_hop;

import com.prinetra.drum_kit_library.Caption;

public class Hip_HopHHClose1Caption extends Caption {
}
