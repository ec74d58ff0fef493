/*
 * Takes SmallBonga1Caption's -0.15 vertical delta unchanged.
 */
package com.prinetra.drum_kit_library.screens.drums.ethnic;

public class EthnicBonga4Caption extends SmallBonga1Caption {	}
