/*
 * Ride cymbal with two circular zones centered on the sprite. The inner circle, radius 0.3 of
 * halfWidth, goes with the bell sound, and the full-width circle goes with the main ride sound.
 * For example, a halfWidth of 80 gives a bell zone of radius 24 inside a zone of radius 80.
 */
package com.prinetra.drum_kit_library.screens.metall;

import com.prinetra.drum_kit_library.PanorameDrum;

import welritor.dev.engine.sprites.shapes.Shape;
import welritor.dev.engine.sprites.shapes.ShapeCircle;

public class MetallRide1Drum extends PanorameDrum{
	
	@Override
	protected String firstSoundFName(){
		return "Sounds/screen_Metall/Ride1Drum_bell"+SND_FILE_EXT;
	}

	@Override
	protected String secondSoundFName(){
		return "Sounds/screen_Metall/Ride1Drum"+SND_FILE_EXT;
	}

	@Override
	protected Shape firstShape(){
		return new ShapeCircle(0f, 0f, halfWidth*0.3f);
	}

	@Override
	protected Shape secondShape(){
		return new ShapeCircle(0f, 0f, halfWidth);
	}
	
}
