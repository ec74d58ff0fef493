/*
 * Empty JazzDrum subclass that inherits the auto volume flag setting.
 */
package com.prinetra.drum_kit_library.screens.drums.jazz;

public class JazzHHOpen1Drum extends JazzDrum {
}
