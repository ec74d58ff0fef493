/*
 * Caption placed with a vertical delta of -0.88, horizontal delta inherited.
 */
package com.prinetra.drum_kit_library.screens.classic;

import com.prinetra.drum_kit_library.Caption;

public class ClassicRideCaption extends Caption {
	
	@Override
	protected float getVerticalDelta() {
		return -0.88f;
	}
	
}
