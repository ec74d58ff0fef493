/*
 * Right bass caption, taking its vertical offset from CommonBassCaption.
 */
package com.prinetra.drum_kit_library.screens.classic;

public class ClassicBassRightCaption extends CommonBassCaption {
	
}
