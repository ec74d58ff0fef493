/*
 * Caption base for the two bass captions, returning deltas of -0.14 vertical and 0.01 horizontal
 * and turning autorotate_panorame off in init.
 */
package com.prinetra.drum_kit_library.screens.drums.classic;

import com.prinetra.drum_kit_library.Caption;

import welritor.dev.engine.loader.Loader;

class CommonBassCaption extends Caption {

	@Override
	public void init(Loader loader, String save) {
		super.init(loader, save);
		// Set after super.init, so false is the value left when init returns, whatever Caption's
		// init assigned.
		autorotate_panorame = false;
	}

	@Override
	protected float getVerticalDelta() {
		return -0.14f;
	}

	@Override
	protected float getHorizontalDelta() {
		return 0.01f;
	}

}
