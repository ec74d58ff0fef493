/*
 * Caption for a tom that sets a vertical delta of -0.2 and an explicit zero horizontal delta.
 */
package com.prinetra.drum_kit_library.screens.hip_hop;

import com.prinetra.drum_kit_library.Caption;

public class HipHopFloorTomCaption extends Caption
{
	@Override
	protected float getVerticalDelta()
	{
		return -0.2f;
	}

	@Override
	protected float getHorizontalDelta()
	{
		return 0.0f;
	}
}
