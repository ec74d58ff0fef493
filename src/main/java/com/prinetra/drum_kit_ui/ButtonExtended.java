/*
 * A Button styled from the engine's current screen, cast to CommonDrumsScreen, which gives it
 * typeface, text size, background drawable and text colors. Each constructor calls init after the
 * base constructor. init fetches the screen once and keeps it in a field. In the layout editor
 * there is no screen, so init only sets red text there. The text color then follows the enabled
 * state through setEnabled and the press state through onTouch.
 */
package com.prinetra.drum_kit_ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.prinetra.drum_kit_library.CommonDrumsScreen;

import welritor.dev.engine.core.App;

public class ButtonExtended extends Button implements View.OnTouchListener
{
  /**
   * Stays null in the layout editor. It is also null while the base constructor runs, before init
   * sets it.
   */
  private CommonDrumsScreen screen;
  
  public ButtonExtended(Context context)
  {
    super(context);
    init();    
  }

  public ButtonExtended(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }

  public ButtonExtended(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init();
  }

	@SuppressLint("NewApi")
	public ButtonExtended(Context context, AttributeSet attrs,
      int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
	}
  
  private void init()
  {
    if (isInEditMode())
    {
      setTextColor(Color.RED);
    }
    else
    {
      // The cast throws ClassCastException if the engine's current screen is not a
      // CommonDrumsScreen.
      screen = (CommonDrumsScreen) App.getInstance().getEngine().getScreen();
      
      setTypeface(screen.getTypeface());
      // Picks the color from the current state, because a setEnabled call made during the base
      // constructor returned before coloring.
      setTextColor(isEnabled() ? screen.getDialogTextColor() : screen.getButtonDisabledColor());
      setTextSize(TypedValue.COMPLEX_UNIT_PX, screen.getDialogsButtonsTextSize());
      // Looks up the background's resource id by name, within the "drawable" resource type.
      setBackgroundResource(App.getInstance().getEngine()
        .getResIdentifier(screen.getBgButtonsResName(), "drawable"));
    }
    
    setGravity(Gravity.CENTER);
    setFocusable(false);
    setClickable(true);
    setOnTouchListener(this);
  }

  @Override
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    
    // Called by the base constructor, before init, for a button declared disabled; init then sets
    // the color. The layout editor has no screen.
    if (screen == null)
      return;
    if (enabled)
      setTextColor(screen.getDialogTextColor());
    else
      setTextColor(screen.getButtonDisabledColor());
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    // DOWN shows the pressed color, and UP or CANCEL restores the dialog color. Other actions,
    // such as MOVE, leave the color as it is.
    switch (event.getAction())
    {
      case MotionEvent.ACTION_DOWN:
        
        setTextColor(screen.getButtonPressedColor());
        
        break;
        
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        
        setTextColor(screen.getDialogTextColor());
        
        break;
    }
    
    // Returning false passes the event on to the view's own touch handling, so clicks still fire.
    return false;
  }
}
