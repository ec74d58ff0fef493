/*
 * Empty Caption subclass that keeps all inherited defaults as they are.
 */
package com.prinetra.drum_kit_library.screens.drums.jazz;

import com.prinetra.drum_kit_library.Caption;

public class JazzCrash1Caption extends Caption {
}
