/*
 * An empty ExtendedSprite subtype, so all of its behavior comes from the base sprite.
 */
package com.prinetra.drum_kit_library.screens.metall;

import welritor.dev.engine.sprites.ExtendedSprite;

public class MetallMixerBackgroundPattern extends ExtendedSprite{
	
}
