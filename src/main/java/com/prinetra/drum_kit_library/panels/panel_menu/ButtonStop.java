/*
 * Free button that passes each click on to the screen's stop handler.
 */
package com.prinetra.drum_kit_library.panels.panel_menu;

import com.prinetra.drum_kit_library.CommonDrumsScreen;

import welritor.dev.engine.sprites.ExtendedArea;
import welritor.dev.engine.sprites.RGroup;
import welritor.dev.engine.sprites.ui.buttons.GLButton;

public class ButtonStop extends GLButton.Free {

	public ButtonStop(RGroup rgroup, ExtendedArea area) {
		super(rgroup, area, true);
	}

	@Override
	protected void onClick(GLButton btn) {
		// Base handling runs first; getScreen() is then cast to CommonDrumsScreen, so this button
		// on any other screen type throws ClassCastException.
		super.onClick(btn);
		
		((CommonDrumsScreen)getScreen()).onStopTouch();
	}

}
