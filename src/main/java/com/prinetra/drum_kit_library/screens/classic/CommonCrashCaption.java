/*
 * Package-private caption base for both crash captions, with vertical delta -0.8.
 */
package com.prinetra.drum_kit_library.screens.classic;

import com.prinetra.drum_kit_library.Caption;

class CommonCrashCaption extends Caption {

	@Override
	protected float getVerticalDelta() {
		return -0.8f;
	}
	
}
