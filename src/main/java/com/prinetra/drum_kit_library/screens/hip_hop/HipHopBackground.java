/*
 * Adds nothing to ExtendedSprite; it gives the screen background its own type.
 */
package com.prinetra.drum_kit_library.screens.hip_hop;

import welritor.dev.engine.sprites.ExtendedSprite;

public class HipHopBackground extends ExtendedSprite
{}
