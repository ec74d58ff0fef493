/*
 * Caption subclass returning fixed deltas of -0.1 vertical and 0.0 horizontal, which the snare and
 * tom captions inherit.
 */
package com.prinetra.drum_kit_library.screens.drums.classic;

import com.prinetra.drum_kit_library.Caption;

class CenterPanorameCaption extends Caption{

	@Override
	protected float getVerticalDelta() {
		return -0.1f;
	}

	@Override
	protected float getHorizontalDelta() {
		return 0.0f;
	}

}
