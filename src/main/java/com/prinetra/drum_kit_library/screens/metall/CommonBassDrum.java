/*
 * Shared bass drum setup: after the base init it sets auto_rotate_panorame off and
 * auto_volume_panorame on.
 */
package com.prinetra.drum_kit_library.screens.metall;

import com.prinetra.drum_kit_library.Drum;

import welritor.dev.engine.loader.Loader;

class CommonBassDrum extends Drum{
	
	@Override
	public void init(final Loader loader, final String save){
		super.init(loader, save);
		auto_rotate_panorame = false;
		auto_volume_panorame = true;
	}
	
}
