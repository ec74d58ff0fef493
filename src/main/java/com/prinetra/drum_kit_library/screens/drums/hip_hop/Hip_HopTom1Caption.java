/*
 * Empty Caption subclass that keeps the default init and deltas.
 */
package com.prinetra.drum_kit_library.screens.drums.hip_hop;

import com.prinetra.drum_kit_library.Caption;

public class Hip_HopTom1Caption extends Caption {
}
