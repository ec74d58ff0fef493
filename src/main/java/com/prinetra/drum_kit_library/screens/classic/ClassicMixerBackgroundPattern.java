/*
 * Sprite type for the mixer background pattern, adding nothing to ExtendedSprite.
 */
package com.prinetra.drum_kit_library.screens.classic;

import welritor.dev.engine.sprites.ExtendedSprite;

public class ClassicMixerBackgroundPattern extends ExtendedSprite {

}
