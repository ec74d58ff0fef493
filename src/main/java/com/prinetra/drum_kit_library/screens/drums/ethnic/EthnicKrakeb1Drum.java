/*
 * Its init runs through EthnicDrum and then Drum, ending with auto_volume_panorame true and
 * auto_rotate_panorame false.
 */
package com.prinetra.drum_kit_library.screens.drums.ethnic;

import welritor.dev.engine.loader.Loader;

public class EthnicKrakeb1Drum extends EthnicDrum {

	@Override
	public void init(Loader loader, String save) {
		super.init(loader, save);
		auto_rotate_panorame = false;
	}
}
