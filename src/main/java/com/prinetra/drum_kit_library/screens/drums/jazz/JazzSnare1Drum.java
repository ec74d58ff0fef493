/*
 * Empty JazzDrum subclass that gets auto_volume_panorame set during init.
 */
package com.prinetra.drum_kit_library.screens.drums.jazz;

public class JazzSnare1Drum extends JazzDrum {
}
