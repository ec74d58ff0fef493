/*
 * Package-private caption base for tom and snare captions: vertical delta -0.75, horizontal delta
 * 0.05.
 */
package com.prinetra.drum_kit_library.screens.classic;

import com.prinetra.drum_kit_library.Caption;

class MembranCaption extends Caption {

	@Override
	protected float getVerticalDelta() {
		return -0.75f;
	}

	@Override
	protected float getHorizontalDelta() {
		return 0.05f;
	}
	
}
