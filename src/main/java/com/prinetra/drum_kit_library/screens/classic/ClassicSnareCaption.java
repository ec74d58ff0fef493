/*
 * Snare caption, using the MembranCaption offsets.
 */
package com.prinetra.drum_kit_library.screens.classic;

public class ClassicSnareCaption extends MembranCaption {
	
}
