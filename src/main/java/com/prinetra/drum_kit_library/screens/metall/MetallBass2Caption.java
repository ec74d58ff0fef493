/*
 * Bass caption shifted by -0.03 horizontally, mirroring the first bass caption.
 */
package com.prinetra.drum_kit_library.screens.metall;

public class MetallBass2Caption extends CommonBassCaption{
	
	@Override
	protected float getHorizontalDelta(){
		return -0.03f;
	}
	
}
