/*
 * Empty subclass that inherits deltas -0.14 and 0.01 and autorotation off.
 */
package com.prinetra.drum_kit_library.screens.drums.jazz;

public class JazzBass1Caption extends CommonBassCaption {
}
