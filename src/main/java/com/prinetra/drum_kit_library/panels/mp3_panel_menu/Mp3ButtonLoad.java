/*
 * Push button on the mp3 panel. After the base click handling it asks the player to load, then
 * calls the screen's showAdMobCount.
 */
package com.prinetra.drum_kit_library.panels.mp3_panel_menu;

import com.prinetra.drum_kit_library.CommonDrumsScreen;

import welritor.dev.engine.sprites.ExtendedArea;
import welritor.dev.engine.sprites.RGroup;
import welritor.dev.engine.sprites.ui.buttons.GLButton;

public class Mp3ButtonLoad extends GLButton.Free
{
  private Mp3Player player;

  public Mp3ButtonLoad( RGroup rgroup, ExtendedArea area, Mp3Player player )
  {
    super( rgroup, area, true );
    this.player = player;
  }

  /**
   * The screen cast on the last line throws ClassCastException if the button's screen is not a
   * CommonDrumsScreen.
   */
  protected void onClick( GLButton btn )
  {
    super.onClick( btn );
    player.onClickLoad();
    ((CommonDrumsScreen)getScreen()).showAdMobCount();
  }
}
