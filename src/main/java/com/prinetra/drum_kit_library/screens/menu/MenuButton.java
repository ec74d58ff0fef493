/*
 * Turns a sprite into a press-and-release button. A touch that lands on the sprite grows it to
 * scale 1.1 and records which pointer pressed it, and only the release of that same pointer ends
 * the press and restores scale 1. The subclass action in touchUp runs only if that release is
 * still over the sprite, so sliding off before lifting cancels it. ButtonApps uses that action to
 * launch another app, and SetScreenRunnable wraps a screen switch by name.
 */
package com.prinetra.drum_kit_library.screens.menu;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import welritor.dev.engine.core.App;
import welritor.dev.engine.loader.Loader;
import welritor.dev.engine.sprites.ExtendedSprite;
import welritor.dev.lib.math.Vec2;

public abstract class MenuButton extends ExtendedSprite{
	private boolean isPressed = false;
	/**
	 * Only meaningful while isPressed is true, and never cleared, just overwritten on the next
	 * press.
	 */
	private int pointerID;
	
	@Override
	public void init(final Loader loader, final String save){
		super.init(loader, save);
		autoUpdate = true;
	}
	
	protected abstract void touchUp();
	
	@Override
	protected boolean onTouchDown(final Vec2 touch, final int pointerID){
		// A second finger is refused while a press is active, so one pointer owns the button at a
		// time.
		if(!isPressed && isMe(touch)){
			scale = 1.1f;
			isPressed = true;
			this.pointerID = pointerID;
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	protected boolean onTouchUp(final Vec2 touch, final int pointerID){
		// Up events from other pointers are left unhandled so they cannot release this button.
		if(isPressed && this.pointerID == pointerID){
			isPressed = false;
			scale = 1f;
			// The press state is reset even when the release is off the sprite, so the button
			// never stays stuck at scale 1.1.
			if(isMe(touch)){
				touchUp();
			}
			return true;
		}else{
			return false;
		}
	}
	
	public abstract static class ButtonApps extends MenuButton{
		
		protected abstract String appPackageName();

		@Override
		protected void touchUp(){
			// The action name is the package plus ".START_MAIN_ACTIVITY"; for a package p this
			// gives p.START_MAIN_ACTIVITY.
			final Intent intent = new Intent(appPackageName()+".START_MAIN_ACTIVITY");
			final Context context = App.getInstance().getEngine().getContext();
			// A null result means no installed activity answers that action, which is the cue to
			// open the store page instead.
			if(context.getPackageManager().resolveActivity(intent, 0) != null){
				context.startActivity(intent);
			}else{
				final Intent intent_play = new Intent(Intent.ACTION_VIEW);
				final String market_app_link = "market://details?id="+appPackageName();
				intent_play.setData(Uri.parse(market_app_link));
				try{
					context.startActivity(intent_play);
				}catch(ActivityNotFoundException e){
					// No store app on the device: there is no page to open.
				}
				
			}
		}
		
	}
	
	public static class SetScreenRunnable implements Runnable{
		private final String screen_name;
		public SetScreenRunnable(final String screen_name){
			this.screen_name = screen_name;
		}

		@Override
		public void run(){
			App.getInstance().getEngine().setScreen(screen_name);
		}
		
	}
	
}
