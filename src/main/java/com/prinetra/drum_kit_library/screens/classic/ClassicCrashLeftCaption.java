/*
 * Left crash caption, sharing the -0.8 vertical offset of CommonCrashCaption.
 */
package com.prinetra.drum_kit_library.screens.classic;

public class ClassicCrashLeftCaption extends CommonCrashCaption {
	
}
