/*
 * Extends HHClose and changes only initialisation, switching on auto_volume_panorame once the
 * parent has set itself up.
 */
package com.prinetra.drum_kit_library.screens.electronic.cymbals;

import com.prinetra.drum_kit_library.HHClose;

import welritor.dev.engine.loader.Loader;

public class ElectronicHHClose1Drum extends HHClose {

	@Override
	public void init(Loader loader, String save) {
		super.init(loader, save);
		// Assigned after super.init so this true value overrides anything the parent init stored
		// there.
		auto_volume_panorame = true;
	}
}
