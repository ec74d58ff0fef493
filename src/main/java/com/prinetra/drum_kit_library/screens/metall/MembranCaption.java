/*
 * Caption base for the snare and toms that only sets the horizontal delta to 0.05.
 */
package com.prinetra.drum_kit_library.screens.metall;

import com.prinetra.drum_kit_library.Caption;

class MembranCaption extends Caption{
	
	@Override
	protected float getHorizontalDelta(){
		return 0.05f; 
	}
	
}
