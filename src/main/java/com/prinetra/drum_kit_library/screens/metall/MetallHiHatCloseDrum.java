/*
 * Closed hi-hat that keeps HHClose's behavior and, after the base init, also sets
 * auto_volume_panorame on.
 */
package com.prinetra.drum_kit_library.screens.metall;

import com.prinetra.drum_kit_library.HHClose;

import welritor.dev.engine.loader.Loader;

public class MetallHiHatCloseDrum extends HHClose{
	
	@Override
	public void init(final Loader loader, final String save){
		super.init(loader, save);
		auto_volume_panorame = true;
	}
	
}
