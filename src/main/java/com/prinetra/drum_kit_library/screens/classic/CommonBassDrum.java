/*
 * Package-private bass drum base that clears auto_rotate_panorame after super.init, so the
 * inherited value is overridden.
 */
package com.prinetra.drum_kit_library.screens.classic;

import com.prinetra.drum_kit_library.Drum;

import welritor.dev.engine.loader.Loader;

class CommonBassDrum extends Drum {
	
	@Override
	public void init(Loader loader, String save) {
		super.init(loader, save);
		
		auto_rotate_panorame = false;
	}

}
