/*
 * Empty subclass that inherits vertical delta -0.1 and horizontal zero.
 */
package com.prinetra.drum_kit_library.screens.drums.jazz;

public class JazzSnare1Caption extends CenterPanorameCaption {
}
