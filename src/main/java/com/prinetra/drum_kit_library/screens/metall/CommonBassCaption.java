/*
 * Shared caption for both bass drums: after the base init it sets autorotate_panorame off and
 * moves the caption down by 0.1.
 */
package com.prinetra.drum_kit_library.screens.metall;

import com.prinetra.drum_kit_library.Caption;

import welritor.dev.engine.loader.Loader;

class CommonBassCaption extends Caption{
	
	@Override
	public void init(final Loader loader, final String save){
		super.init(loader, save);
		autorotate_panorame = false;
	}
	
	@Override
	protected float getVerticalDelta(){
		return -0.1f;
	}
	
}
