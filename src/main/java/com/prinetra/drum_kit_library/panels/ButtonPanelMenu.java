/*
 * Two-state menu button sprite that toggles an AutoSlidePanel. Each touch inside it flips between
 * showing the panel with frame 1 and hiding it with frame 0.
 */
package com.prinetra.drum_kit_library.panels;

import welritor.dev.engine.sprites.ExtendedArea;
import welritor.dev.engine.sprites.ExtendedSprite;
import welritor.dev.engine.sprites.RGroup;
import welritor.dev.engine.sprites.ui.panels.AutoSlidePanel;
import welritor.dev.lib.math.Vec2;

public class ButtonPanelMenu extends ExtendedSprite
{
  private boolean checked;
  private AutoSlidePanel panel;

  public ButtonPanelMenu( RGroup rgroup, ExtendedArea area, AutoSlidePanel panel )
  {
    super( rgroup, area, true );
    this.panel = panel;
  }

  //***************** Service methods *******************
  @Override
  protected boolean onTouchDown( Vec2 touch, int pointerID )
  {
    boolean handled = false;
    // A touch outside returns false and leaves the state alone; checked starts false, so the first
    // touch shows the panel.
    if( isMe( touch ) )
    {
      //states changing
      if( checked )
      {
        checked = false;
        panel.hide();
        setFrameNum( 0 );
      }
      else
      {
        checked = true;
        panel.show();
        setFrameNum( 1 );
      }
      handled = true;
    }
    return handled;
  }
}
