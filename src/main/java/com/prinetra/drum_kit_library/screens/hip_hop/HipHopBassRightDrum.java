/*
 * Distinct bass drum type that reuses CommonBassDrum's rectangular zone and fixed panorama.
 */
package com.prinetra.drum_kit_library.screens.hip_hop;

public class HipHopBassRightDrum extends CommonBassDrum
{}
