/*
 * Empty ExtendedSprite subclass that adds nothing to its parent.
 */
package com.prinetra.drum_kit_library.screens.drums.jazz;

import welritor.dev.engine.sprites.ExtendedSprite;

public class JazzBackgroundPattern extends ExtendedSprite {
}
