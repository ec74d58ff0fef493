/*
 * Caption type that takes Caption's default placement unchanged.
 */
package com.prinetra.drum_kit_library.screens.hip_hop;

import com.prinetra.drum_kit_library.Caption;

public class HipHopHiTomCaption extends Caption
{}
