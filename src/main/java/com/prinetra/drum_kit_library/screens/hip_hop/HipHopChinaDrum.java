/*
 * Plain Drum subclass that adds nothing, so its zones and sounds all come from Drum.
 */
package com.prinetra.drum_kit_library.screens.hip_hop;

import com.prinetra.drum_kit_library.Drum;

public class HipHopChinaDrum extends Drum
{}
