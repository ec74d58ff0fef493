/*
 * Crash cymbal with two hit zones. A small circle offset vertically from the centre plays the
 * Crash2 bell sample, and a full-width circle plays the main Crash2 sample.
 */
package com.prinetra.drum_kit_library.screens.hip_hop;

import com.prinetra.drum_kit_library.Drum;

import welritor.dev.engine.sprites.shapes.Shape;
import welritor.dev.engine.sprites.shapes.ShapeCircle;

public class HipHopCrashRightDrum extends Drum
{
	@Override
	protected Shape firstShape()
	{
		// Radius is 0.3 of halfWidth and the centre sits at 0.2 of halfHeight, so halfWidth 100
		// and halfHeight 80 give radius 30 at (0, 16).
		return new ShapeCircle(0, 0.2f * halfHeight, 0.3f * halfWidth);
	}

	@Override
	protected String firstSoundFName()
	{
		return "Sounds/screen_Hip_Hop/Crash2Drum_bell" + SND_FILE_EXT;
	}

	@Override
	protected Shape secondShape()
	{
		// The outer circle is centred at the origin with radius halfWidth, so it covers the whole
		// sprite width.
		return new ShapeCircle(0, 0, halfWidth);
	}

	@Override
	protected String secondSoundFName()
	{
		return "Sounds/screen_Hip_Hop/Crash2Drum" + SND_FILE_EXT;
	}
}
