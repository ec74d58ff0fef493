/*
 * Empty subclass that takes the rectangle shape and autorotation-off init.
 */
package com.prinetra.drum_kit_library.screens.drums.hip_hop;

public class Hip_HopBass1Drum extends CommonBassDrum {
}
