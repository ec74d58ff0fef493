/*
 * Distinct caption type that inherits CommonBassCaption's 0.35 vertical delta unchanged.
 */
package com.prinetra.drum_kit_library.screens.hip_hop;

public class HipHopBassLeftCaption extends CommonBassCaption
{}
