/*
 * Empty Drum subclass that inherits everything from Drum unchanged.
 */
package com.prinetra.drum_kit_library.screens.drums.hip_hop;

import com.prinetra.drum_kit_library.Drum;

public class Hip_HopTom3Drum extends Drum {
}
