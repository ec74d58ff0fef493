/*
 * Snare with an inner circle of radius 0.6 of halfWidth and a full-width outer circle. Only the
 * second sound is overridden, to the zone2 file, so the first sound still comes from PanorameDrum.
 * For example, a halfWidth of 50 gives an inner radius of 30.
 */
package com.prinetra.drum_kit_library.screens.metall;

import com.prinetra.drum_kit_library.PanorameDrum;

import welritor.dev.engine.sprites.shapes.Shape;
import welritor.dev.engine.sprites.shapes.ShapeCircle;

public class MetallSnareDrum extends PanorameDrum{
	
	@Override
	protected Shape firstShape(){
		return new ShapeCircle(0, 0, halfWidth*0.6f);
	}

	@Override
	protected String secondSoundFName(){
		return "Sounds/screen_Metall/Snare1Drum_zone2"+SND_FILE_EXT;
	}

	@Override
	protected Shape secondShape(){
		return new ShapeCircle(0f, 0f, halfWidth);
	}
	
}
