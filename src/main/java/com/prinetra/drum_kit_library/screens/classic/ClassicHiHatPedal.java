/*
 * Hi-hat pedal that cuts the open hi-hat's sound before playing its own zone, finding that drum by
 * name during init.
 */
package com.prinetra.drum_kit_library.screens.classic;

import com.prinetra.drum_kit_library.Drum;
import com.prinetra.drum_kit_library.HHPedal;

import welritor.dev.engine.loader.Loader;

public class ClassicHiHatPedal extends HHPedal {
	
	private Drum open_hat;

	@Override
	public void init(Loader loader, String save) {
		super.init(loader, save);

		open_hat = (Drum) loader.getObject("sprite_HiHatOpen1Drum");
	}
	
	@Override
	public void play(int zone_number) {
		// Uses open_hat set in init; calling play before init leaves it null and throws.
		open_hat.stopSound(1);
		
		super.play(zone_number);
	}

}
