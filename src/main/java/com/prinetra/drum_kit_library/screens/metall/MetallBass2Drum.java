/*
 * The second bass drum, which behaves the same as the first through CommonBassDrum.
 */
package com.prinetra.drum_kit_library.screens.metall;

public class MetallBass2Drum extends CommonBassDrum{}
