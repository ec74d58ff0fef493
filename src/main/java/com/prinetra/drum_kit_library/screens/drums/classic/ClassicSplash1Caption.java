/*
 * Caption subclass with no overrides, so every value comes from Caption.
 */
package com.prinetra.drum_kit_library.screens.drums.classic;

import com.prinetra.drum_kit_library.Caption;

public class ClassicSplash1Caption extends Caption{	}
