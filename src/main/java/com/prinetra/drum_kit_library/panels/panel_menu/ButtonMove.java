/*
 * Toggle button whose clicks, after base handling, call showAdMobCount on the CommonDrumsScreen
 * that holds it.
 */
package com.prinetra.drum_kit_library.panels.panel_menu;

import com.prinetra.drum_kit_library.CommonDrumsScreen;

import welritor.dev.engine.sprites.ExtendedArea;
import welritor.dev.engine.sprites.RGroup;
import welritor.dev.engine.sprites.ui.buttons.GLButton;

public class ButtonMove extends GLButton.Toggle {

	public ButtonMove(RGroup rgroup, ExtendedArea area) {
		super(rgroup, area, true);
	}

	@Override
	protected void onClick(GLButton btn) {
		// The screen is cast to CommonDrumsScreen, so hosting this button elsewhere throws
		// ClassCastException.
		super.onClick(btn);	
		
		((CommonDrumsScreen)getScreen()).showAdMobCount();
	}

}
