/*
 * Closed hi-hat caption, using the shared -0.83 vertical offset.
 */
package com.prinetra.drum_kit_library.screens.classic;

public class ClassicHiHatCloseCaption extends CommonHHCaption {
	
}
