/*
 * Subclass of ExtendedSprite with no members, so all of its behaviour is inherited.
 */
package com.prinetra.drum_kit_library.screens.drums.ethnic;

import welritor.dev.engine.sprites.ExtendedSprite;

public class EthnicBackground extends ExtendedSprite {}
