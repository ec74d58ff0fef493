/*
 * Bass caption that takes all of its values from CommonBassCaption and adds nothing.
 */
package com.prinetra.drum_kit_library.screens.drums.classic;

public class ClassicBass2Caption extends CommonBassCaption{}
