/*
 * Uses CenterPanorameCaption's deltas, -0.1 vertical and 0.0 horizontal, unchanged.
 */
package com.prinetra.drum_kit_library.screens.drums.classic;

public class ClassicSnare1Caption extends CenterPanorameCaption {}
