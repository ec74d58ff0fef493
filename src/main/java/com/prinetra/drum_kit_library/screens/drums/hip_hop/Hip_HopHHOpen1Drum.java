/*
 * Empty Drum subclass that keeps the default shape and init.
 */
package com.prinetra.drum_kit_library.screens.drums.hip_hop;

import com.prinetra.drum_kit_library.Drum;

public class Hip_HopHHOpen1Drum extends Drum {
}
