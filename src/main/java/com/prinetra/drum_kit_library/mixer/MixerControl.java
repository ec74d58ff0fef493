/*
 * Implements one horizontal volume slider made of a background strip, a draggable regulator sprite
 * and a caption printed through its own sprite group. A touch-down on the regulator captures that
 * pointer. Touch-moves drag the regulator inside a fixed x range and turn its position into a 0..1
 * volume, which goes to the subclass through writeVolume. Touch-up releases the capture. onShow
 * places the regulator from readVolume, so it must follow setPos, which would otherwise overwrite
 * the regulator's x; update prints the caption each frame.
 */
package com.prinetra.drum_kit_library.mixer;

import com.prinetra.drum_kit_library.CommonDrumsScreen;

import welritor.dev.engine.sprites.ExtendedArea;
import welritor.dev.engine.sprites.RGroup;
import welritor.dev.engine.sprites.Sprite;
import welritor.dev.engine.sprites.SpriteFont;
import welritor.dev.lib.math.Vec2;
import welritor.dev.lib.utils.Chars;

public abstract class MixerControl
{
  private final float BEGIN_REGULATOR = 0.75f;
  private final float END_REGULATOR = 1.9f;
  private final float REGULATOR_SCALE = 0.9f;
  private final float FONT_LEFT_MARGIN = 0.1f;
  /**
   * Equals 1.15, the x distance that maps to the whole 0..1 volume range.
   */
  private final float WORK_WIDTH = END_REGULATOR - BEGIN_REGULATOR;
  
  private boolean isPressed;
  
  protected CommonDrumsScreen screen;

  private SpriteFont font;
  private float font_height;

  private MixerBackground background;
  private MixerRegulator regulator;
  /**
   * Taken before any scaling, so setHalfHeight always scales from the original size and repeated
   * calls don't compound.
   */
  private final float regulator_default_half_heigth;

  protected Chars caption;
  private RGroup font_rgroup;
  
  private int pointerID;
  private float delta_x;
  
  public MixerControl( CommonDrumsScreen screen, RGroup mixer_rgroup,
                       String header, ExtendedArea area_bakground, ExtendedArea area_regulator )
  {
    this.screen = screen; 
    font = screen.getMixerFont();
    
    background = new MixerBackground( mixer_rgroup, area_bakground );
    regulator = new MixerRegulator( mixer_rgroup, area_regulator );
    regulator_default_half_heigth = regulator.halfHeight();
    
    caption = new Chars( header );
    // One plain sprite is made per unit of the caption's capacity, so font.print has a sprite for
    // each character it draws.
    int name_length = caption.capacity();
    font_rgroup = new RGroup( screen, name_length );
    for( int i = 0; i<name_length; i++ )
      new Sprite( font_rgroup );
  }
  
  public void setPos( float posX, float posY )
  {
    background.setPos( posX, posY );
    regulator.setPos( posX, posY );
  }
  
  public void setHalfHeight( float half_height, float font_scale )
  {
    background.setHalfHeight( half_height );
    // The regulator ends up 90% of the strip's height: with a half height of 0.2 and a default of
    // 0.1, the scale is 0.9*0.2/0.1 = 1.8.
    float regulator_scale = REGULATOR_SCALE * half_height / regulator_default_half_heigth;
    regulator.setScale( regulator_scale );
    // Reads background.height(), so it must come after the strip's half height is set above.
    font_height = background.height() * font_scale;
  }
  
  public void setHalfWidth( float half_width )
  {
    background.setHalfWidth( half_width );
  }
  
  public boolean onTouchDown( Vec2 touch, int pointerID )
  {
    boolean taken = true;
    
    // While one pointer holds the regulator, another finger can't take it over.
    if( !isPressed && regulator.isMe( touch )  )
    {
      this.pointerID = pointerID;
      isPressed = true;
      // Keeps the grab offset so the regulator doesn't jump to centre under the finger when
      // dragging starts.
      delta_x = regulator.posX()-touch.x;
    }
    else
      taken = false;

    return taken;
  }
  
  public boolean onTouchMove( Vec2 touch, int pointerID )
  {
    boolean handled;
    if( isPressed && this.pointerID==pointerID )
    {
      float new_reg_pos_x = touch.x+delta_x;
      // Clamps to the track; for example, touch.x 1.0 with delta_x 0.1 gives 1.1 and a volume of
      // (1.1-0.75)/1.15 ≈ 0.30.
      if( new_reg_pos_x<BEGIN_REGULATOR ) new_reg_pos_x = BEGIN_REGULATOR;
      if( new_reg_pos_x>END_REGULATOR ) new_reg_pos_x = END_REGULATOR;
      
      regulator.posX( new_reg_pos_x );
      float new_volume = (new_reg_pos_x-BEGIN_REGULATOR) / WORK_WIDTH;
      regulator.posX( new_volume*WORK_WIDTH+BEGIN_REGULATOR );
      writeVolume( new_volume );
      
      handled = true;
    } 
    else handled = false;

    return handled;
  }
  
  public boolean onTouchUp( Vec2 touch, int pointerID )
  {
    boolean handled = false;
    if( isPressed && this.pointerID==pointerID )
    {
      isPressed = false;
      handled = true;
    }
    return handled;
  }
  
  public void onShow()
  {
    // The inverse of the drag mapping: volume 0 puts the regulator at 0.75 and volume 1 puts it at
    // 1.9.
    regulator.posX( BEGIN_REGULATOR+readVolume()*WORK_WIDTH );
  }
  
  protected abstract void writeVolume( float volume );
  
  protected abstract float readVolume();
  
  public void update( float deltaTime )
  {
    // The caption sits at a fixed left x of 0.1 and is centred on the strip's y, so it follows the
    // strip when the panel shows or hides.
    font.print(
        font_rgroup, caption,
        font_height,
        FONT_LEFT_MARGIN, background.posY(),
        SpriteFont.AlignHorizontal.LEFT, SpriteFont.AlignVertical.CENTER  );
  }
}
