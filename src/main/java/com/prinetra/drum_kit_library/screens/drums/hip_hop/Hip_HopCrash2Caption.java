/*
 * Empty Caption subclass that overrides nothing from its parent.
 */
package com.prinetra.drum_kit_library.screens.drums.hip_hop;

import com.prinetra.drum_kit_library.Caption;

public class Hip_HopCrash2Caption extends Caption {
}
