/*
 * Empty Caption subclass that overrides no inherited methods at all.
 */
package com.prinetra.drum_kit_library.screens.drums.hip_hop;

import com.prinetra.drum_kit_library.Caption;

public class Hip_HopTom3Caption extends Caption {
}
