/*
 * The draggable knob sprite of a mixer slider. MixerControl scales it and moves its x to set the
 * volume.
 */
package com.prinetra.drum_kit_library.mixer;

import welritor.dev.engine.sprites.ExtendedArea;
import welritor.dev.engine.sprites.ExtendedSprite;
import welritor.dev.engine.sprites.RGroup;

public class MixerRegulator extends ExtendedSprite
{
  public MixerRegulator( RGroup rgroup, ExtendedArea area )
  {
    super( rgroup, area, true );
    autoUpdate = true;
  }
}
