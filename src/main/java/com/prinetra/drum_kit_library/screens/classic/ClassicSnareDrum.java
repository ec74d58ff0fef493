/*
 * Snare with a wide inner circle of 0.6 halfWidth keeping the inherited first sound, and a full
 * circle with its own second-zone sample.
 */
package com.prinetra.drum_kit_library.screens.classic;

import com.prinetra.drum_kit_library.Drum;

import welritor.dev.engine.sprites.shapes.Shape;
import welritor.dev.engine.sprites.shapes.ShapeCircle;

public class ClassicSnareDrum extends Drum {

	@Override
	protected Shape firstShape() {
		// With halfWidth 50 the inner zone has radius 30, leaving a ring 20 wide for zone two.
		return new ShapeCircle(0, 0, .6f * halfWidth);
	}

	@Override
	protected Shape secondShape() {
		return new ShapeCircle(0, 0, halfWidth);
	}

	@Override
	protected String secondSoundFName() {
		return "Sounds/screen_Classic/Snare1Drum_zone2" + SND_FILE_EXT;
	}

}
