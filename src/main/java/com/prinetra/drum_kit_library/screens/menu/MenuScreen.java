/*
 * Base menu screen holding four genre buttons and a loading caption, all fetched from the loader
 * by name in init. Each resize, subclasses pick the buttons to arrange through addButtons, and
 * they are laid out together across the world bounds. switchToLoading hides the four buttons and
 * shows the caption, so init must have run before it.
 */
package com.prinetra.drum_kit_library.screens.menu;

import welritor.dev.engine.core.ScreenBounds;
import welritor.dev.engine.loader.Loader;
import welritor.dev.engine.sprites.ExtendedSprite;
import welritor.dev.engine.sprites.SavedRScreen;
import welritor.dev.lib.gl.GL2;
import welritor.dev.lib.math.Rect2;

import java.util.ArrayList;

public abstract class MenuScreen extends SavedRScreen{
	
	protected ExtendedSprite btn_classic;
	protected ExtendedSprite btn_hip_hop;
	protected ExtendedSprite btn_metal;
	protected ExtendedSprite btn_electro;
	private ExtendedSprite caption_loading;
	
	@Override
	public void init(final Loader loader, final String save){
		super.init(loader, save);
		btn_classic = (ExtendedSprite) loader.getObject("sprite_btn_classic");
		btn_hip_hop = (ExtendedSprite) loader.getObject("sprite_btn_hip_hop"); 
		btn_metal 	= ((ExtendedSprite) loader.getObject("sprite_btn_metal"));
		btn_electro = ((ExtendedSprite) loader.getObject("sprite_btn_electro"));
		caption_loading = (ExtendedSprite) loader.getObject("sprite_caption_loading");
	}
	
	protected abstract void addButtons(final ArrayList<ExtendedSprite> buttons);
	
	@Override
	protected void onSize(final ScreenBounds screenBounds){
		super.onSize(screenBounds);
		// A new list on every resize keeps buttons from earlier resizes from being added twice.
		final ArrayList<ExtendedSprite> buttons = new ArrayList<ExtendedSprite>();
		addButtons(buttons);
		final Rect2 world = getWorldBounds();
		// The two 2 arguments together with the world center, width and height lay the chosen
		// buttons out as two by two over the whole world area.
		ExtendedSprite.rectLineUp(buttons, 2, 2, world.center(), world.width(), world.height());
	}
	
	protected void switchToLoading(){
		// Scale 0 hides each button without removing it from the screen.
		btn_classic.setScale(0);
		btn_hip_hop.setScale(0);
		btn_metal.setScale(0);
		btn_electro.setScale(0);
		caption_loading.setPos(getWorldBounds().center());
		caption_loading.setScale(1);
	}
	
	@Override
	protected void onBackPressed(){
		// Back on the menu closes the GL activity rather than switching to another screen.
		engine.finishGLActivity();
	}
	
	@Override
	protected void initGL(){
		super.initGL();
		GL2.setClearColor(0,0,0,1);
	}
	
}
