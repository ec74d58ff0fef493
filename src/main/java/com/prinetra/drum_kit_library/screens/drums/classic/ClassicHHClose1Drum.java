/*
 * HHClose subclass with no members, so its behaviour is entirely HHClose's.
 */
package com.prinetra.drum_kit_library.screens.drums.classic;

import com.prinetra.drum_kit_library.HHClose;

public class ClassicHHClose1Drum extends HHClose {}
