/*
 * Push button on the mp3 panel that calls the player's onClickStop after the base GLButton click
 * handling.
 */
package com.prinetra.drum_kit_library.panels.mp3_panel_menu;

import welritor.dev.engine.sprites.ExtendedArea;
import welritor.dev.engine.sprites.RGroup;
import welritor.dev.engine.sprites.ui.buttons.GLButton;

public class Mp3ButtonStop extends GLButton.Free
{
  private Mp3Player player;

  public Mp3ButtonStop( RGroup rgroup, ExtendedArea area, Mp3Player player )
  {
    super( rgroup, area, true );
    this.player = player;
  }

  protected void onClick( GLButton btn )
  {
    super.onClick( btn );
    player.onClickStop();
  } 
}
