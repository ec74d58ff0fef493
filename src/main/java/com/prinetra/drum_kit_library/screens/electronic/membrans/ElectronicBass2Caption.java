/*
 * Declares ElectronicBass2Caption, taking all its settings from CommonBassCaption unchanged.
 */
package com.prinetra.drum_kit_library.screens.electronic.membrans;

public class ElectronicBass2Caption extends CommonBassCaption {
	
}
