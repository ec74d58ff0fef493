/*
 * Caption base for the bass drums that changes only the vertical delta, returning 0.35.
 */
package com.prinetra.drum_kit_library.screens.hip_hop;

import com.prinetra.drum_kit_library.Caption;

class CommonBassCaption extends Caption
{
	@Override
	protected float getVerticalDelta()
	{
		return 0.35f;
	}
}
