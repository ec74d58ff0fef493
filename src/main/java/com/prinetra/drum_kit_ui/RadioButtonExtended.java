/*
 * A RadioButton styled from the engine's current CommonDrumsScreen. When checked, its text grows
 * by INC_SCALE and takes the checked color, and it reverts when unchecked. Each constructor calls
 * init after the base constructor. init fetches the screen, applies typeface, color and size, and
 * replaces the radio indicator with an empty drawable. It then registers itself as its own
 * checked-change listener.
 */
package com.prinetra.drum_kit_ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.prinetra.drum_kit_library.CommonDrumsScreen;

import welritor.dev.engine.core.App;

public class RadioButtonExtended extends RadioButton
  implements CompoundButton.OnCheckedChangeListener
{
  /**
   * Text size multiplier for the checked state. For example, a 20 px file text size becomes 26 px
   * when checked.
   */
  private static final float INC_SCALE = 1.3f;
  
  private CommonDrumsScreen screen;

  public RadioButtonExtended(Context context)
  {
    super(context);
    init();
  }

  public RadioButtonExtended(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }

  public RadioButtonExtended(Context context, AttributeSet attrs,
    int defStyle)
  {
    super(context, attrs, defStyle);
    init();
  }

	@SuppressLint("NewApi")
	public RadioButtonExtended(Context context, AttributeSet attrs,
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
      screen = (CommonDrumsScreen) App.getInstance().getEngine().getScreen();
      
      setTypeface(screen.getTypeface());
      setTextColor(screen.getDialogTextColor());
      setTextSize(TypedValue.COMPLEX_UNIT_PX, screen.getLoadDialogFilesTextSize());
      // Checked by the base constructor, before the listener below was set.
      if (isChecked())
        onCheckedChanged(this, true);
    }
    
    // A StateListDrawable with no states draws nothing, so no radio circle is shown.
    setButtonDrawable(new StateListDrawable());
    setOnCheckedChangeListener(this);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (isChecked)
    {
      buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        screen.getLoadDialogFilesTextSize() * INC_SCALE);
      buttonView.setTextColor(screen.getRadioCheckedColor());
    }
    else
    {
      buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        screen.getLoadDialogFilesTextSize());
      buttonView.setTextColor(screen.getDialogTextColor());
    }
  }
}
