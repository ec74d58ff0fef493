/*
 * Shared base for the bass drums. After the standard Drum setup it turns off automatic panorama
 * rotation. It also makes the first hit zone a rectangle spanning the sprite's full half-extents.
 */
package com.prinetra.drum_kit_library.screens.hip_hop;

import com.prinetra.drum_kit_library.Drum;

import welritor.dev.engine.loader.Loader;
import welritor.dev.engine.sprites.shapes.Shape;
import welritor.dev.engine.sprites.shapes.ShapeRectangle;

class CommonBassDrum extends Drum
{
	@Override
	public void init(Loader loader, String save)
	{
		// Assigning after the base init means this false is the value that remains, whatever the
		// base set.
		super.init(loader, save);
		auto_rotate_panorame = false;
	}

	@Override
	protected Shape firstShape()
	{
		// The corners are plus and minus halfWidth and halfHeight around the origin, so halfWidth
		// 50 and halfHeight 40 give a 100 by 80 box.
		return new ShapeRectangle(-halfWidth, halfHeight, halfWidth, -halfHeight);
	}
}
