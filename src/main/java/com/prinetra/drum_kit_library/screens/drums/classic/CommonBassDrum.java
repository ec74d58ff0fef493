/*
 * Drum base for both bass drums, whose init runs Drum's init first and then sets
 * auto_rotate_panorame to false so that value wins.
 */
package com.prinetra.drum_kit_library.screens.drums.classic;

import com.prinetra.drum_kit_library.Drum;

import welritor.dev.engine.loader.Loader;

class CommonBassDrum extends Drum {

	@Override
	public void init(Loader loader, String save) {
		super.init(loader, save);
		auto_rotate_panorame = false;
	}

}
