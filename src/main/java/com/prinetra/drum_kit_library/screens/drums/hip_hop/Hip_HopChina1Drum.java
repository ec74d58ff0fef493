/*
 * Empty Drum subclass that adds no members or overrides.
 */
package com.prinetra.drum_kit_library.screens.drums.hip_hop;

import com.prinetra.drum_kit_library.Drum;

public class Hip_HopChina1Drum extends Drum {
}
