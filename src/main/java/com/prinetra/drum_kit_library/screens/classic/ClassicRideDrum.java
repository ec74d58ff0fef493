/*
 * Two-zone ride: an inner circle of 0.3 halfWidth plays the bell sample, the full circle the main
 * ride sample, both built from halfWidth.
 */
package com.prinetra.drum_kit_library.screens.classic;

import com.prinetra.drum_kit_library.Drum;

import welritor.dev.engine.sprites.shapes.Shape;
import welritor.dev.engine.sprites.shapes.ShapeCircle;

public class ClassicRideDrum extends Drum {
	
	@Override
	protected Shape firstShape() {
		// With halfWidth 60 the bell zone has radius 18 and the outer zone 60.
		return new ShapeCircle(0, 0, .3f * halfWidth);
	}
	
	@Override
	protected String firstSoundFName() {
		return "Sounds/screen_Classic/Ride1Drum_bell" + SND_FILE_EXT;
	}
	
	@Override
	protected Shape secondShape() {
		return new ShapeCircle(0, 0, halfWidth);
	}
	
	@Override
	protected String secondSoundFName() {
		return "Sounds/screen_Classic/Ride1Drum" + SND_FILE_EXT;
	}
	
}
