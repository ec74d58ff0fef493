/*
 * Caption with a vertical delta of -0.26, with the horizontal delta inherited from Caption.
 */
package com.prinetra.drum_kit_library.screens.drums.ethnic;

import com.prinetra.drum_kit_library.Caption;

public class EthnicRiq1Caption extends Caption{
	@Override
	protected float getVerticalDelta() {
		return -0.26f;
	}
}
