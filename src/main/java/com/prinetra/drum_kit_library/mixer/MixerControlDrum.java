/*
 * Binds a mixer slider to one zone of a drum. The caption is the zone's shape name, volume reads
 * and writes go to that drum zone, and releasing a captured drag plays the zone so the new level
 * can be heard.
 */
package com.prinetra.drum_kit_library.mixer;

import com.prinetra.drum_kit_library.CommonDrumsScreen;
import com.prinetra.drum_kit_library.Drum;

import welritor.dev.engine.sprites.ExtendedArea;
import welritor.dev.engine.sprites.RGroup;
import welritor.dev.lib.math.Vec2;

public class MixerControlDrum extends MixerControl
{
  private Drum drum;
  private int zone;

  public MixerControlDrum( CommonDrumsScreen screen, Drum drum, int zone, RGroup mixer_rgroup,
                       ExtendedArea area_bakground, ExtendedArea area_regulator )
  {
    super(screen, mixer_rgroup, drum.getShapeName(zone), area_bakground, area_regulator);
    this.drum = drum;
    this.zone = zone;
  }

  public boolean onTouchUp( Vec2 touch, int pointerID )
  {
    // The zone plays only when the base class confirms that this pointer was the one dragging this
    // control.
    boolean result = super.onTouchUp( touch, pointerID );
    if( result )
      drum.play( zone );
    return result;
  }
  
  protected void writeVolume( float volume )
  {
    drum.setVolume( zone, volume );
  }
  
  protected float readVolume()
  {
    return drum.getVolume( zone );
  }
}
