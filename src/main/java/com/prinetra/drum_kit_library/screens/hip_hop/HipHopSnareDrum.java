/*
 * Snare with an inner circle of 0.6 halfWidth and an outer full-width circle, both centred. Only
 * the second zone sets its own sound; the first keeps the sound Drum supplies.
 */
package com.prinetra.drum_kit_library.screens.hip_hop;

import com.prinetra.drum_kit_library.Drum;

import welritor.dev.engine.sprites.shapes.Shape;
import welritor.dev.engine.sprites.shapes.ShapeCircle;

public class HipHopSnareDrum extends Drum
{
	@Override
	protected Shape firstShape()
	{
		// For example, halfWidth 50 gives an inner radius of 30 against the outer radius of 50.
		return new ShapeCircle(0, 0, 0.6f * halfWidth);
	}

	@Override
	protected Shape secondShape()
	{
		return new ShapeCircle(0, 0, halfWidth);
	}
	
	@Override
	protected String secondSoundFName()
	{
		return "Sounds/screen_Hip_Hop/Snare1Drum_zone2" + SND_FILE_EXT;
	}
}
