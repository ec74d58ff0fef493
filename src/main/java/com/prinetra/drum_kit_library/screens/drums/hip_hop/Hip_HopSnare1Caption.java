/*
 * Empty Caption subclass that adds no fields or methods.
 */
package com.prinetra.drum_kit_library.screens.drums.hip_hop;

import com.prinetra.drum_kit_library.Caption;

public class Hip_HopSnare1Caption extends Caption {
}
