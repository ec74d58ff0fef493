/*
 * Fixed button that starts playback through the screen, but refuses to engage while the record
 * button of the same panel is checked.
 */
package com.prinetra.drum_kit_library.panels.panel_menu;

import com.prinetra.drum_kit_library.CommonDrumsScreen;

import welritor.dev.engine.sprites.ExtendedArea;
import welritor.dev.engine.sprites.RGroup;
import welritor.dev.engine.sprites.ui.buttons.GLButton;

public class ButtonPlay extends GLButton.Fixed {

	private final ButtonsPanel panel;

	public ButtonPlay(RGroup rgroup, ExtendedArea area, ButtonsPanel panel) {
		super(rgroup, area, true);
		
		this.panel = panel;
	}
	
	@Override
	protected void onClick(GLButton btn) {
		// Play and record exclude each other: while record is checked, the click is undone by
		// unchecking this button and the screen is never told.
		if (panel.getButtonRecord().isChecked()) {
			setChecked(false);
		} else {
			super.onClick(btn);
			
			((CommonDrumsScreen)getScreen()).onPlayTouch();
		}
	}

}
