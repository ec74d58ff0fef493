/*
 * Empty subclass that uses CenterPanorameCaption's -0.1 and 0 deltas.
 */
package com.prinetra.drum_kit_library.screens.drums.jazz;

public class JazzTom1Caption extends CenterPanorameCaption {
}
