/*
 * Empty Drum subclass that overrides nothing from its parent.
 */
package com.prinetra.drum_kit_library.screens.drums.hip_hop;

import com.prinetra.drum_kit_library.Drum;

public class Hip_HopRide1Drum extends Drum {
}
