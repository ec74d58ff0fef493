/*
 * Drum subclass with no members, so its behaviour is entirely Drum's.
 */
package com.prinetra.drum_kit_library.screens.drums.classic;

import com.prinetra.drum_kit_library.Drum;

public class ClassicHHOpen1Drum extends Drum {}
