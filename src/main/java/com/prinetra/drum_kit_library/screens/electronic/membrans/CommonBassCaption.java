/*
 * Package-private Caption base shared by the three bass captions, disabling autorotate_panorame
 * and fixing their vertical delta.
 */
package com.prinetra.drum_kit_library.screens.electronic.membrans;

import com.prinetra.drum_kit_library.Caption;

import welritor.dev.engine.loader.Loader;

class CommonBassCaption extends Caption {
	
	@Override
	public void init(Loader loader, String save) {
		super.init(loader, save);
		// Set after super.init so the parent cannot re-enable it afterwards.
		autorotate_panorame = false;
	}
	
	/**
	 * Every bass caption gets the same constant 0.35f, independent of sprite size.
	 */
	@Override
	protected float getVerticalDelta() {
		return 0.35f;
	}
}
