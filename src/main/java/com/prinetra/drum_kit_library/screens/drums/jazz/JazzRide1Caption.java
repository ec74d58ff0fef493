/*
 * Empty Caption subclass that relies entirely on inherited behaviour.
 */
package com.prinetra.drum_kit_library.screens.drums.jazz;

import com.prinetra.drum_kit_library.Caption;

public class JazzRide1Caption extends Caption {
}
