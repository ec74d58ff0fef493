/*
 * Caption placement shared by the cymbal captions: a slight horizontal delta of 0.01 and a
 * vertical delta of -0.85.
 */
package com.prinetra.drum_kit_library.screens.hip_hop;

import com.prinetra.drum_kit_library.Caption;

class CymbalsCaption extends Caption
{
	@Override
	protected float getHorizontalDelta()
	{
		return 0.01f;
	}

	@Override
	protected float getVerticalDelta()
	{
		return -0.85f;
	}
}
