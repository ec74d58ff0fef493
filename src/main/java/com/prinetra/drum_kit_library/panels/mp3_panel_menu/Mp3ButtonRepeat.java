/*
 * Toggle button on the mp3 panel. It passes its checked state to the player's onClickRepeat, then
 * calls the screen's showAdMobCount, which needs a CommonDrumsScreen.
 */
package com.prinetra.drum_kit_library.panels.mp3_panel_menu;

import com.prinetra.drum_kit_library.CommonDrumsScreen;

import welritor.dev.engine.sprites.ExtendedArea;
import welritor.dev.engine.sprites.RGroup;
import welritor.dev.engine.sprites.ui.buttons.GLButton;

public class Mp3ButtonRepeat extends GLButton.Toggle
{
  private Mp3Player player;

  public Mp3ButtonRepeat( RGroup rgroup, ExtendedArea area, Mp3Player player )
  {
    super( rgroup, area, true );
    this.player = player;
  }

  protected void onClick( GLButton btn )
  {
    super.onClick( btn );
    player.onClickRepeat( isChecked() );
    ((CommonDrumsScreen) getScreen()).showAdMobCount();
  }
}
