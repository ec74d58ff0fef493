/*
 * Empty Caption subclass that inherits every behaviour without change.
 */
package com.prinetra.drum_kit_library.screens.drums.hip_hop;

import com.prinetra.drum_kit_library.Caption;

public class Hip_HopCrash1Caption extends Caption {
}
