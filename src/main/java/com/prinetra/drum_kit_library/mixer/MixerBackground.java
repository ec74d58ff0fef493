/*
 * Sprite drawn as the strip behind one mixer slider. It is built from a texture area in a shared
 * render group, and MixerControl sizes and places it.
 */
package com.prinetra.drum_kit_library.mixer;

import welritor.dev.engine.sprites.ExtendedArea;
import welritor.dev.engine.sprites.ExtendedSprite;
import welritor.dev.engine.sprites.RGroup;

public class MixerBackground extends ExtendedSprite
{
  public MixerBackground( RGroup rgroup, ExtendedArea area )
  {
    super( rgroup, area, true);
    autoUpdate = true;
  }
}
