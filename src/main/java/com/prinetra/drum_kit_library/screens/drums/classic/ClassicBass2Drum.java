/*
 * Bass drum that inherits CommonBassDrum's init, which clears auto_rotate_panorame.
 */
package com.prinetra.drum_kit_library.screens.drums.classic;

public class ClassicBass2Drum extends CommonBassDrum {}
