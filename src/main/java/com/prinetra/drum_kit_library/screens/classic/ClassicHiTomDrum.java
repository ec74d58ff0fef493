/*
 * Hi tom drum that uses every Drum default unchanged.
 */
package com.prinetra.drum_kit_library.screens.classic;

import com.prinetra.drum_kit_library.Drum;

public class ClassicHiTomDrum extends Drum {
	
}
