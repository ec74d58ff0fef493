/*
 * Builds one slider for each zone of every drum, all sharing one sprite group, and forwards
 * touches and frame updates to them. show stacks the sliders in equal rows across the given world
 * rectangle and syncs each regulator with its current volume. hide parks them all at a fixed far
 * point. Touches go to the controls from last to first and stop at the first control that handles
 * them.
 */
package com.prinetra.drum_kit_library.mixer;

import com.prinetra.drum_kit_library.CommonDrumsScreen;
import com.prinetra.drum_kit_library.Drum;

import welritor.dev.engine.sprites.ExtendedArea;
import welritor.dev.engine.sprites.ExtendedTexture;
import welritor.dev.engine.sprites.RGroup;
import welritor.dev.lib.math.Rect2;
import welritor.dev.lib.math.Vec2;

import java.util.ArrayList;

public class MixerPanel
{
  private ArrayList<MixerControl> controls = new ArrayList<MixerControl>();
  private final float MORE_HALF_HEIGHT = 1.05f;
  private final float MORE_HALF_WIDTH = 1.04f;
  private final Vec2 hide_pos = new Vec2( 20,20 );
  private boolean visible;
  private float font_scale;

  public MixerPanel( CommonDrumsScreen screen, ArrayList<Drum> drums,
                      ExtendedTexture texture_mixer,
                      ExtendedArea area_background, ExtendedArea area_regulator, float font_scale )
  {
    this.font_scale = font_scale;

    // Sizes the shared group at two sprites per control, background and regulator: 3 drums with 2
    // zones each give 6 controls and 12 sprites.
    int zones_cnt = 0;
    for( int i = drums.size()-1; i>=0; i-- )
      zones_cnt += drums.get( i ).zoneCount();
    
    RGroup mixer_rgroup = new RGroup( screen, texture_mixer, zones_cnt*2  );
    for( int i = drums.size()-1; i>=0; i-- )
    {
      Drum drum = drums.get( i );
      // Zones are numbered from 1 to zoneCount and added highest first.
      for( int j = drum.zoneCount(); j>=1; j-- )
        controls.add( new MixerControlDrum( screen, drum, j, mixer_rgroup, area_background, area_regulator) );
    }
    
    // The panel starts parked and not visible.
    hide();
  }
  
  public void show( Rect2 world )
  {
    int cnt = controls.size();
    for( int i = 0; i< cnt; i++ )
    {
      MixerControl control = controls.get( i );
      // With world half height 1 and 4 controls, each strip gets half height 0.2625 in rows 0.5
      // tall, so the 1.05 factor makes neighbours overlap by 5%.
      float control_half_height = MORE_HALF_HEIGHT * world.halfHeight() / cnt;
      control.setHalfHeight( control_half_height, font_scale );
      control.setHalfWidth( MORE_HALF_WIDTH * world.halfWidth()  );
      float delta_y = world.height() / controls.size();
      // Row centres are at 0.25, 0.75 and so on, measured from y 0, all at x 1.
      control.setPos( 1, delta_y / 2 + i * delta_y );
      control.onShow();
    }
    visible = true;
  }
  
  public void hide()
  {
    // Only the background and regulator are moved; each caption follows its background's y on the
    // next update.
    for( int i = controls.size()-1; i>=0; i-- )
      controls.get( i ).setPos( hide_pos.x,hide_pos.y );
    visible = false;
  }
  
  public boolean isVisible()
  {
    return visible;
  }
  
  public void onTouchDown( Vec2 touch, int pointerID )
  {//the last control gets the touch first
    for( int i = controls.size()-1; i>=0; i-- )
      if( controls.get( i ).onTouchDown( touch,pointerID ) )
        break;
  }
  
  public void onTouchMove( Vec2 touch, int pointerID  )
  {
    for( int i = controls.size()-1; i>=0; i-- )
      if( controls.get( i ).onTouchMove( touch, pointerID ) )
        break;
  }
  
  public void onTouchUp( Vec2 touch, int pointerID )
  {
    for( int i = controls.size()-1; i>=0; i-- )
      if( controls.get( i ).onTouchUp( touch, pointerID ) )
        break;
  }
  
  public void update( float deltaTime )
  {
    int cnt = controls.size();
    for( int i = 0; i<cnt; i++ )
      controls.get( i ).update( deltaTime );
  }
}
