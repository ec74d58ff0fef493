/*
 * HHPedal subclass with no members, so its behaviour is entirely HHPedal's.
 */
package com.prinetra.drum_kit_library.screens.drums.classic;

import com.prinetra.drum_kit_library.HHPedal;

public class ClassicHHPedal1Drum extends HHPedal {}
