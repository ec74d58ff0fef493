/*
 * Drum base shared by the ethnic drums here, whose init runs Drum's init and then sets
 * auto_volume_panorame to true, replacing whatever Drum left.
 */
package com.prinetra.drum_kit_library.screens.drums.ethnic;

import com.prinetra.drum_kit_library.Drum;

import welritor.dev.engine.loader.Loader;

class EthnicDrum extends Drum{

	@Override
	public void init(Loader loader, String save) {
		super.init(loader, save);
		auto_volume_panorame = true;
	}

}
