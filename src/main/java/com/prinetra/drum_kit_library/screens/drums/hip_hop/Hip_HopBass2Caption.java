/*
 * Empty subclass with the shared bass caption deltas and init.
 */
package com.prinetra.drum_kit_library.screens.drums.hip_hop;

public class Hip_HopBass2Caption extends CommonBassCaption {
}
