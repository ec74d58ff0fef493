/*
 * Hi-hat pedal that finds the open hi-hat drum by its loader name during init. On each play it
 * first stops that drum's sound at index 1, then plays as HHPedal does.
 */
package com.prinetra.drum_kit_library.screens.hip_hop;

import com.prinetra.drum_kit_library.Drum;
import com.prinetra.drum_kit_library.HHPedal;

import welritor.dev.engine.loader.Loader;

public class HipHopHiHatPedal extends HHPedal
{
	private Drum open_hat;

	@Override
	public void init(Loader loader, String save)
	{
		super.init(loader, save);
		// play dereferences this field, so init must run before any play call, or open_hat is
		// still null.
		open_hat = (Drum)loader.getObject("sprite_HiHatOpen1Drum");
	}

	@Override
	public void play(int zone_number)
	{
		// This stop comes before the pedal's own sound starts.
		open_hat.stopSound(1);
		super.play(zone_number);
	}
}
