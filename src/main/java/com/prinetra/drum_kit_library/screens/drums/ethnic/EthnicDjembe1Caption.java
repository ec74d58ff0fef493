/*
 * Caption with a -0.11 vertical delta, with the horizontal delta left as Caption defines it.
 */
package com.prinetra.drum_kit_library.screens.drums.ethnic;

import com.prinetra.drum_kit_library.Caption;

public class EthnicDjembe1Caption extends Caption{

	@Override
	protected float getVerticalDelta() {
		return -0.11f;
	}

	}
