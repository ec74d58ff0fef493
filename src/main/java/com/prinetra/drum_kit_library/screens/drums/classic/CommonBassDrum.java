package com.prinetra.drum_kit_library.screens.drums.classic;

import com.prinetra.drum_kit_library.Drum;

import welritor.dev.engine.loader.Loader;

class CommonBassDrum extends Drum {

	@Override
	public void init(Loader loader, String saveTexturesTo) {
		super.init(loader, saveTexturesTo);
		// Set after super.init, so false holds even if Drum's init assigns it.
		auto_rotate_panorame = false;
	}

}
