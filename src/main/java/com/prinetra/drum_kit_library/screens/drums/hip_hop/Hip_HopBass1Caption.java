/*
 * Empty subclass that inherits deltas 0.7 and 0.05 and autorotation off.
 */
package com.prinetra.drum_kit_library.screens.drums.hip_hop;

public class Hip_HopBass1Caption extends CommonBassCaption {
}
