/*
 * Caption base for both tambourine captions, with a vertical delta of -0.12 and the horizontal
 * delta taken from Caption.
 */
package com.prinetra.drum_kit_library.screens.drums.ethnic;

import com.prinetra.drum_kit_library.Caption;

class TamboutineCaption extends Caption{
	@Override
	protected float getVerticalDelta() {
		return -0.12f;
	}
}
