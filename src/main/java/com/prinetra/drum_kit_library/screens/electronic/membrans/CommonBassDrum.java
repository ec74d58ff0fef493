/*
 * Package-private Drum base shared by the three bass drums: it turns rotation off and volume on
 * for panorame, and touches register anywhere on the sprite.
 */
package com.prinetra.drum_kit_library.screens.electronic.membrans;

import com.prinetra.drum_kit_library.Drum;

import welritor.dev.engine.loader.Loader;
import welritor.dev.engine.sprites.shapes.Shape;
import welritor.dev.engine.sprites.shapes.ShapeRectangle;

class CommonBassDrum extends Drum {
	
	@Override
	public void init(Loader loader, String save) {
		super.init(loader, save);
		// Both flags are written after super.init, so they override whatever values the parent
		// assigned.
		auto_rotate_panorame = false;
		auto_volume_panorame = true;
	}

	// The whole sprite rectangle is the touch area
	@Override
	protected Shape firstShape() {
		// Opposite corners come from the half sizes around the centre; a 200 by 100 sprite gives
		// -100,50 and 100,-50.
		return new ShapeRectangle (-halfWidth, halfHeight, halfWidth, -halfHeight);
	}
}
