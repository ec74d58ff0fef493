/*
 * Declares ElectronicRide2Drum as a PanorameDrum subclass using only what it inherits.
 */
package com.prinetra.drum_kit_library.screens.electronic.cymbals;

import com.prinetra.drum_kit_library.PanorameDrum;

public class ElectronicRide2Drum extends PanorameDrum {
}
