/*
 * Right bass drum, inheriting the panorama setting from CommonBassDrum.
 */
package com.prinetra.drum_kit_library.screens.classic;

public class ClassicBassRightDrum extends CommonBassDrum {
	
}
