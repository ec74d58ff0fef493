/*
 * Empty subclass with auto volume on and autorotation off.
 */
package com.prinetra.drum_kit_library.screens.drums.jazz;

public class JazzBass1Drum extends CommonBassDrum {
}
