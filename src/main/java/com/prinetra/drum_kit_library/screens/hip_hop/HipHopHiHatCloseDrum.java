/*
 * Distinct type that takes all of its behaviour from HHClose unchanged.
 */
package com.prinetra.drum_kit_library.screens.hip_hop;

import com.prinetra.drum_kit_library.HHClose;

public class HipHopHiHatCloseDrum extends HHClose
{}
