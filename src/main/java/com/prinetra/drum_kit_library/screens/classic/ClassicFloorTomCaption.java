/*
 * Caption moved by a vertical delta of -0.2 and a horizontal delta of 0.05.
 */
package com.prinetra.drum_kit_library.screens.classic;

import com.prinetra.drum_kit_library.Caption;

public class ClassicFloorTomCaption extends Caption {
	
	@Override
	protected float getVerticalDelta() {
		return -0.2f;
	}

	@Override
	protected float getHorizontalDelta() {
		return 0.05f;
	}
	
}
