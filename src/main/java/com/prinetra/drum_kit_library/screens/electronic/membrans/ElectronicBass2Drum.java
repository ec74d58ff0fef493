/*
 * Declares ElectronicBass2Drum, taking its flags and full-rectangle touch area from
 * CommonBassDrum.
 */
package com.prinetra.drum_kit_library.screens.electronic.membrans;

public class ElectronicBass2Drum extends CommonBassDrum {
	
}
