/*
 * Menu bar that slides sideways between a shown and a hidden place, holding nine buttons built
 * from named areas the loader supplies. The constructor creates the buttons and adds them in a
 * fixed order; the overridden hooks then give the inherited sliding logic its two target
 * positions, its end tests, its speed and the way buttons are laid out at the current position.
 * Record and play receive this panel so each can read the other's checked state through the
 * getters.
 */
package com.prinetra.drum_kit_library.panels.panel_menu;

import com.prinetra.drum_kit_library.panels.ButtonPanelMenu;

import welritor.dev.engine.loader.Loader;
import welritor.dev.engine.sprites.ExtendedArea;
import welritor.dev.engine.sprites.ExtendedSprite;
import welritor.dev.engine.sprites.RGroup;
import welritor.dev.engine.sprites.ui.panels.ButtonsAutoSlidePanel;
import welritor.dev.lib.math.Rect2;

public class ButtonsPanel extends ButtonsAutoSlidePanel {

	private final ButtonRecord buttonRecord;
	private final ButtonPlay buttonPlay;
	private final ButtonMove buttonMove;
	private final ButtonSave buttonSave;

	public ButtonsPanel(Loader loader, RGroup rgroup, ExtendedArea area) {
		super(rgroup, area);
		
		// Each area is fetched by name and cast; an object of another type under one of these
		// names throws ClassCastException here.
		ExtendedArea area_button_record = (ExtendedArea)loader.getObject("area_buttonRecord");
		ExtendedArea area_button_play = (ExtendedArea)loader.getObject("area_buttonPlay");
		ExtendedArea area_button_stop = (ExtendedArea)loader.getObject("area_buttonStop");
		ExtendedArea area_button_repeat = (ExtendedArea)loader.getObject("area_buttonRepeat");	
		ExtendedArea area_button_save = (ExtendedArea)loader.getObject("area_buttonSave");	
		ExtendedArea area_button_load = (ExtendedArea)loader.getObject("area_buttonLoad");	
		ExtendedArea area_button_move = (ExtendedArea)loader.getObject("area_buttonMove");	
		ExtendedArea area_button_mixer = (ExtendedArea)loader.getObject("area_buttonMixer");
		ExtendedArea area_button_menu = (ExtendedArea)loader.getObject("area_buttonMenu");
		
		// Record and play get this panel so their clicks can check each other through
		// getButtonRecord and getButtonPlay.
		buttonRecord = new ButtonRecord(rgroup, area_button_record, this);
		buttonPlay = new ButtonPlay(rgroup, area_button_play, this);
		ButtonStop buttonStop = new ButtonStop(rgroup, area_button_stop);
		ButtonRepeat buttonRepeat = new ButtonRepeat(rgroup, area_button_repeat);
		buttonSave = new ButtonSave(rgroup, area_button_save);
		ButtonLoad buttonLoad = new ButtonLoad(rgroup, area_button_load);
		buttonMove = new ButtonMove(rgroup, area_button_move);
		ButtonMixer buttonMixer = new ButtonMixer(rgroup, area_button_mixer);
		ButtonPanelMenu buttonMenu = new ButtonPanelMenu(rgroup, area_button_menu, this);
		
		// Insertion order sets the order in the buttons list, which lineUpButtons lays out and
		// setHidedPos reads from index 0.
		addButton(buttonRecord);
		addButton(buttonPlay);
		addButton(buttonStop);
		addButton(buttonRepeat);		
		addButton(buttonSave);
		addButton(buttonLoad);
		addButton(buttonMove);
		addButton(buttonMixer);
		addButton(buttonMenu);

	}

	@Override
	protected void setShowedPos(Rect2 world) {
		// Centre is set half a panel in from the world's left and top edges, so the panel's left
		// edge meets the world's left edge and its top meets the world's top.
		showed_pos.set(world.left() + halfWidth, world.top() - halfHeight);
	}

	@Override
	protected void setHidedPos(Rect2 world) {
		// d is the gap left when all buttons share the width with equal gaps; the panel is pushed
		// left so only 2d + s stays inside, e.g. width 10, nine buttons of 1 give d = 0.1 and a
		// visible strip of 1.2, one button with its gaps. An empty button list makes get(0) throw.
		float s = buttons.get(0).width(); // buttons have same width
		int btns_cnt = buttons.size();
		float d = (width() - btns_cnt * s) / (btns_cnt + 1);		
		hided_pos.set(world.left() - halfWidth + 2 * d + s, world.top() - halfHeight);
	}

	@Override
	protected boolean isShowed() {
		// Only x is compared because the speed has no y part; both positions share the same y.
		return pos.x >= showed_pos.x;
	}

	@Override
	protected boolean isHided() {
		// Hidden once x reaches or passes the left target, so overshoot still counts as hidden.
		return pos.x <= hided_pos.x;
	}

	@Override
	protected void lineUpButtons() {
		// Buttons are set in a row across the panel width from the current position, so they
		// follow it as it slides.
		ExtendedSprite.horizontallLineUp(buttons, pos, width());
	}

	@Override
	protected void setSpeed() {
		// Movement is purely horizontal, 1.5 along x and none along y, matching the x-only end
		// tests.
		speed.set(1.5f, 0);
	}
	
	public ButtonRecord getButtonRecord() {
		return buttonRecord;
	}
	
	public ButtonPlay getButtonPlay() {
		return buttonPlay;
	}
	
	public ButtonMove getButtonMove() {
		return buttonMove;
	}
	
	public ButtonSave getButtonSave() {
		return buttonSave;
	}
	
}
