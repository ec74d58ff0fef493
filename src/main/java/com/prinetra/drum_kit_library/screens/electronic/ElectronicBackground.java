/*
 * Declares ElectronicBackground as an ExtendedSprite subclass that adds no members of its own.
 */
package com.prinetra.drum_kit_library.screens.electronic;

import welritor.dev.engine.sprites.ExtendedSprite;

public class ElectronicBackground extends ExtendedSprite {
}
