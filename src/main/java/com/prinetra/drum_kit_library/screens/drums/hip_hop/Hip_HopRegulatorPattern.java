/*
 * Empty ExtendedSprite subclass that inherits every behaviour unchanged.
 */
package com.prinetra.drum_kit_library.screens.drums.hip_hop;

import welritor.dev.engine.sprites.ExtendedSprite;

public class Hip_HopRegulatorPattern extends ExtendedSprite {
}
