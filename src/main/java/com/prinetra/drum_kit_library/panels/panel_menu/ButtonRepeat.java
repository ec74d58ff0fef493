/*
 * Toggle button that reports its checked state to the screen's repeat handler on each click.
 */
package com.prinetra.drum_kit_library.panels.panel_menu;

import com.prinetra.drum_kit_library.CommonDrumsScreen;

import welritor.dev.engine.sprites.ExtendedArea;
import welritor.dev.engine.sprites.RGroup;
import welritor.dev.engine.sprites.ui.buttons.GLButton;

public class ButtonRepeat extends GLButton.Toggle {

	public ButtonRepeat(RGroup rgroup, ExtendedArea area) {
		super(rgroup, area, true);
	}

	@Override
	protected void onClick(GLButton btn) {
		// isChecked() is read after the base handling has run, so the screen gets the state as
		// that handling leaves it.
		super.onClick(btn);
		
		((CommonDrumsScreen)getScreen()).onRepeatTouch(isChecked());
	}

}
