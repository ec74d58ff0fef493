/*
 * Empty HHPedal subclass that adds nothing to its parent.
 */
package com.prinetra.drum_kit_library.screens.drums.hip_hop;

import com.prinetra.drum_kit_library.HHPedal;

public class Hip_HopHHPedal1Drum extends HHPedal {
}
