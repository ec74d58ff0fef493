/*
 * Package-private caption base for both hi-hat captions, with vertical delta -0.83.
 */
package com.prinetra.drum_kit_library.screens.classic;

import com.prinetra.drum_kit_library.Caption;

class CommonHHCaption extends Caption {

	@Override
	protected float getVerticalDelta() {
		return -0.83f;
	}
	
}
