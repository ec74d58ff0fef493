/*
 * Extends HHClose, turns on auto_volume_panorame after parent init, and pairs itself with the
 * sprite_HiHatOpen2Drum open hi-hat by name.
 */
package com.prinetra.drum_kit_library.screens.electronic.cymbals;

import com.prinetra.drum_kit_library.HHClose;

import welritor.dev.engine.loader.Loader;

public class ElectronicHHClose2Drum extends HHClose {

	@Override
	public void init(Loader loader, String save) {
		super.init(loader, save);
		auto_volume_panorame = true;
	}
	
	/**
	 * The returned name is a fixed string, so it must match that sprite's identifier exactly.
	 */
	@Override
	protected String getHHOpenName() {
		return "sprite_HiHatOpen2Drum";
	}
}
