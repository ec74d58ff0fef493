/*
 * Toggle button on the mp3 panel that passes its checked state to the player's onClickPlay.
 */
package com.prinetra.drum_kit_library.panels.mp3_panel_menu;

import welritor.dev.engine.sprites.ExtendedArea;
import welritor.dev.engine.sprites.RGroup;
import welritor.dev.engine.sprites.ui.buttons.GLButton;

public class Mp3ButtonPlay extends GLButton.Toggle
{
  private Mp3Player player;

  public Mp3ButtonPlay(  RGroup rgroup, ExtendedArea area, Mp3Player player )
  {
    super( rgroup, area, true );
    this.player = player;
  }

  protected void onClick( GLButton btn )
  {
    super.onClick( btn );
    // isChecked is read only after super.onClick has returned.
    player.onClickPlay( isChecked() );
  }
}
