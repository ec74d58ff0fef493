/*
 * Empty Caption subclass that keeps all inherited defaults as they are.
 */
package com.prinetra.drum_kit_library.screens.drums.hip_hop;

import com.prinetra.drum_kit_library.Caption;

public class Hip_HopChina1Caption extends Caption {
}
