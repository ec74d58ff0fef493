/*
 * Empty Drum subclass that inherits all members and defaults.
 */
package com.prinetra.drum_kit_library.screens.drums.hip_hop;

import com.prinetra.drum_kit_library.Drum;

public class Hip_HopCrash2Drum extends Drum {
}
