/*
 * Empty HHClose subclass that keeps every inherited member as is.
 */
package com.prinetra.drum_kit_library.screens.drums.hip_hop;

import com.prinetra.drum_kit_library.HHClose;

public class Hip_HopHHClose1Drum extends HHClose {
}
