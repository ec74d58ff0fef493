/*
 * Declares ElectronicTom2Drum, a PanorameDrum subclass with no overrides or fields added.
 */
package com.prinetra.drum_kit_library.screens.electronic.membrans;

import com.prinetra.drum_kit_library.PanorameDrum;

public class ElectronicTom2Drum extends PanorameDrum {
}
