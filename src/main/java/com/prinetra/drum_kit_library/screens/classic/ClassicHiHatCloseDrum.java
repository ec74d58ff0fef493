/*
 * Closed hi-hat, taking all behaviour from HHClose unchanged.
 */
package com.prinetra.drum_kit_library.screens.classic;

import com.prinetra.drum_kit_library.HHClose;

public class ClassicHiHatCloseDrum extends HHClose {
	
}
