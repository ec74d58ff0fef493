/*
 * Takes BigBongaCaption's -0.12 vertical delta unchanged.
 */
package com.prinetra.drum_kit_library.screens.drums.ethnic;

public class EthnicBonga3Caption extends BigBongaCaption {	}
