/*
 * A caption whose 0.05 horizontal delta comes from MembranCaption.
 */
package com.prinetra.drum_kit_library.screens.metall;

public class MetallSnareCaption extends MembranCaption{
	
}
