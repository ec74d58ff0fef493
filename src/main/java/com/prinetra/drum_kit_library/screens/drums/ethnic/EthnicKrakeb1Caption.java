/*
 * Caption subclass with no overrides, so every value comes from Caption.
 */
package com.prinetra.drum_kit_library.screens.drums.ethnic;

import com.prinetra.drum_kit_library.Caption;

public class EthnicKrakeb1Caption extends Caption{	}
