/*
 * Caption base for bonga captions 2 and 4, with a vertical delta of -0.15 and the horizontal delta
 * inherited from Caption.
 */
package com.prinetra.drum_kit_library.screens.drums.ethnic;

import com.prinetra.drum_kit_library.Caption;

class SmallBonga1Caption extends Caption{
	@Override
	protected float getVerticalDelta() {
		return -0.15f;
	}
}
