/*
 * Empty subclass that reuses CommonBassDrum's rectangle shape and init unchanged.
 */
package com.prinetra.drum_kit_library.screens.drums.hip_hop;

public class Hip_HopBass2Drum extends CommonBassDrum {
}
