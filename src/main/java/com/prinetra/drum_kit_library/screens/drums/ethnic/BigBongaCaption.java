/*
 * Caption base for bonga captions 1 and 3 that overrides only the vertical delta (-0.12), leaving
 * the horizontal one as Caption's.
 */
package com.prinetra.drum_kit_library.screens.drums.ethnic;

import com.prinetra.drum_kit_library.Caption;

class BigBongaCaption extends Caption{

	@Override
	protected float getVerticalDelta() {
		return -0.12f;
	}
}
