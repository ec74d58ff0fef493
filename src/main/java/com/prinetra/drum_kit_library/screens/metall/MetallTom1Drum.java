/*
 * A PanorameDrum subtype that adds nothing, so its sounds and shapes come from the base.
 */
package com.prinetra.drum_kit_library.screens.metall;

import com.prinetra.drum_kit_library.PanorameDrum;

public class MetallTom1Drum extends PanorameDrum{}
