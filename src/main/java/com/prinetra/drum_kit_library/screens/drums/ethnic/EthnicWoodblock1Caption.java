/*
 * Caption whose vertical delta is 0.55, the only positive one among these captions, with the
 * horizontal delta inherited.
 */
package com.prinetra.drum_kit_library.screens.drums.ethnic;

import com.prinetra.drum_kit_library.Caption;

public class EthnicWoodblock1Caption extends Caption{

	@Override
	protected float getVerticalDelta() {
		return 0.55f;
	}

}
