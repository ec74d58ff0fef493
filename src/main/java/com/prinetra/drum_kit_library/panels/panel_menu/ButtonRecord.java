/*
 * Fixed button that starts recording through the screen, but refuses to engage while the play
 * button of the same panel is checked.
 */
package com.prinetra.drum_kit_library.panels.panel_menu;

import com.prinetra.drum_kit_library.CommonDrumsScreen;

import welritor.dev.engine.sprites.ExtendedArea;
import welritor.dev.engine.sprites.RGroup;
import welritor.dev.engine.sprites.ui.buttons.GLButton;

public class ButtonRecord extends GLButton.Fixed {

	private final ButtonsPanel panel;

	public ButtonRecord(RGroup rgroup, ExtendedArea area, ButtonsPanel panel) {
		super(rgroup, area, true);
		
		this.panel = panel;
	}
	
	@Override
	protected void onClick(GLButton btn) {
		// Mirror of the play check: while play is checked, this button is unchecked and
		// onRecordTouch is skipped, so both are never on together.
		if (panel.getButtonPlay().isChecked()) {
			setChecked(false);
		} else {
			super.onClick(btn);
			
			((CommonDrumsScreen)getScreen()).onRecordTouch();
		}
	}

}
