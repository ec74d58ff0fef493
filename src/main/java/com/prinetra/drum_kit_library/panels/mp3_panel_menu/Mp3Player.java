/*
 * Shows a sliding panel that loads an MP3 file, plays, pauses, stops and loops it, and draws the
 * current and total time as text. Its buttons call back into onClickLoad, onClickPlay, onClickStop
 * and onClickRepeat. Loading goes through the screen's file-chooser activity and comes back
 * through onActivityLoadMp3Accept to loadMp3File, which sets is_mp3_ready and splits the duration
 * into parts. One Music object is shared by the panel and by the progress and volume sliders in
 * the lower panel, which shows, hides and takes touches together with the main panel.
 */
package com.prinetra.drum_kit_library.panels.mp3_panel_menu;

import com.prinetra.drum_kit_library.CommonDrumsScreen;
import com.prinetra.drum_kit_library.panels.ButtonPanelMenu;

import welritor.dev.engine.hard.Music;
import welritor.dev.engine.loader.Loader;
import welritor.dev.engine.sprites.ExtendedArea;
import welritor.dev.engine.sprites.ExtendedSprite;
import welritor.dev.engine.sprites.RGroup;
import welritor.dev.engine.sprites.Sprite;
import welritor.dev.engine.sprites.SpriteFont;
import welritor.dev.engine.sprites.ui.GLSlideBar;
import welritor.dev.engine.sprites.ui.panels.AutoSlidePanel;
import welritor.dev.engine.sprites.ui.panels.ButtonsAutoSlidePanel;
import welritor.dev.lib.debug.Log;
import welritor.dev.lib.math.Rect2;
import welritor.dev.lib.math.Vec2;
import welritor.dev.lib.utils.Chars;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** Панель настройки и воспроизведения MP3 фонограм
 */
public class Mp3Player extends ButtonsAutoSlidePanel{
    
    /**
     * The single player instance; the same object is passed to both sliders, so their reads and
     * seeks act on what the buttons control.
     */
    private final Music music;
    private final SpriteFont font;
    
    /**
     * The pattern text only sets the capacity (17 chars), which covers the longest string update()
     * writes; one sprite per character is created in rgroup_time.
     */
    private final Chars chars_time = new Chars("hh:mm:ss/hh:mm:ss");
    private final RGroup rgroup_time;
    
    /**
     * Filled once per successful load in loadMp3File; duration is also read by ProgressSlider to
     * turn positions into a 0..1 fraction.
     */
    private int dur_hour, dur_min, dur_sec, duration; // длительность в milliseconds
    
    private final Mp3ButtonPlay buttonPlay;    
    /**
     * Set by Stop so the next Play calls start(0) instead of resuming where it was.
     */
    private boolean play_from_begin;
    
    //---- загрузка MP3
    private boolean start_play_after_load;
    /**
     * True only when onPause paused a playing track, so onResume restarts it; cleared when a new
     * file is accepted.
     */
    private boolean start_after_resume;    
    //----- панель внизу
    private final Mp3PanelDown mp3_down_panel; 
    
    /**
     * Stays false until a file opens without an IOException; Play and Stop check it.
     */
    private boolean is_mp3_ready;
    private CommonDrumsScreen screen; // хотя интерфейс такой, но это точно CommonDrumsScreen
    
public Mp3Player(Loader loader, RGroup rgroup, ExtendedArea area){
    super(rgroup, area);
    
    music = new Music(0.5f, 0.5f, false);
    
    // Must run before rgroup_time and font are created, since both use screen.
    screen = ((CommonDrumsScreen)getScreen());
    
    rgroup_time = new RGroup(screen, chars_time.capacity());
    
    // These sprites are reused by font.print in update() each frame.
    for(int i=0; i<chars_time.capacity(); i++) new Sprite(rgroup_time);

    font = screen.getMixerFont();
        
        ExtendedArea area_buttonMp3Menu = ((ExtendedArea)loader.getObject("area_buttonMp3Menu"));
        ExtendedArea area_buttonLoad = ((ExtendedArea)loader.getObject("area_buttonLoad"));
        
        ExtendedArea area_buttonMp3Play = ((ExtendedArea)loader.getObject("area_btn_mp3_play"));
        ExtendedArea area_buttonStop = ((ExtendedArea)loader.getObject("area_buttonStop"));
        ExtendedArea area_button_Repeat = ((ExtendedArea)loader.getObject("area_buttonRepeat"));  
    
        ExtendedArea area_mp3_down_panel = ((ExtendedArea)loader.getObject("area_mp3_down_panel"));
        //-----
        ButtonPanelMenu   buttonMenu   = new ButtonPanelMenu(rgroup, area_buttonMp3Menu, this);    
        
        Mp3ButtonLoad buttonLoad = new Mp3ButtonLoad(rgroup, area_buttonLoad, this); 
        buttonPlay = new Mp3ButtonPlay(rgroup, area_buttonMp3Play, this); 
        Mp3ButtonStop buttonStop = new Mp3ButtonStop(rgroup, area_buttonStop, this); 
        Mp3ButtonRepeat buttonRepeat = new Mp3ButtonRepeat(rgroup, area_button_Repeat, this); 
        
        // Insertion order sets the horizontal order in lineUpButtons, and buttons.get(0) is read
        // in setHidedPos.
        addButton(buttonMenu); 
        
        addButton(buttonLoad);
        addButton(buttonPlay);
        addButton(buttonStop);
        addButton(buttonRepeat);
    
        //---
        mp3_down_panel = new Mp3PanelDown(rgroup, area_mp3_down_panel, loader, music);
        rgroup.moveOnBack(mp3_down_panel); // нижняя панель рисуется позади остальных
}

@Override
public void show(){ super.show(); mp3_down_panel.show(); }

@Override
public void hide(){ super.hide(); mp3_down_panel.hide(); }

/**
 * A touch counts for this panel if it hits either the button strip or the lower slider panel.
 */
@Override
public synchronized boolean syncIsMe(Vec2 touch){ return super.syncIsMe(touch) || mp3_down_panel.syncIsMe(touch); }

@Override
protected void setShowedPos(Rect2 world){
    // Right and top edges sit flush with the world's right and top edges.
    showed_pos.set(world.right() - halfWidth, world.top() - halfHeight);
}

@Override
protected void setHidedPos(Rect2 world){
    // посчитаем размер между кнопка, а точнее - между центрами кнопок, 
    // ширину кнопки возьмем из первого элемента (все кнопки у нас одинакового размера)
    float s = buttons.get(0).width();
    int btns_cnt = buttons.size();
    // d is the gap between buttons, e.g. width 1.0 and 5 buttons of 0.1 give d = 0.5/6 ≈ 0.083;
    // the hidden position then leaves a strip of 2d + s ≈ 0.27 at the right edge, enough for the
    // first (menu) button.
    float d = (width() - btns_cnt*s) / (btns_cnt+1);
    // значит спрятанная панель с первой кнопкой будет:
    hided_pos.set(world.right() + halfWidth - 2f*d - s, world.top() - halfHeight);    
}

// достигли ли мы желаемой позиции ?
@Override
protected boolean isShowed(){ return (pos.x <= showed_pos.x); } // движемся влево

@Override
protected boolean isHided(){ return (pos.x >= hided_pos.x); } // движемся вправо

@Override
protected void lineUpButtons(){
    ExtendedSprite.horizontallLineUp(buttons, pos, width());
}

@Override
protected void setSpeed(){
    // Negative x means showing moves left; isShowed and isHided compare only x to match.
    speed.set(-1.5f, 0f); // move_speed_x, move_speed_y
}

@Override
protected void onPause(){
    // Playback is paused with the app and remembered, so onResume restarts only what was actually
    // playing.
    if(music.isPlaying()){
        buttonPlay.setChecked(false);
        music.pause();
        start_after_resume = true;
    }
    super.onPause();
}

@Override
protected void onResume(){
    // Base resume runs first; the play button is rechecked so it matches the restarted music.
    super.onResume();
    if(start_after_resume){ 
        start_after_resume = false;
        buttonPlay.setChecked(true);
        music.start();
    }
}

/**
 * The player is released before the base detach.
 */
@Override
protected void onDetach(){ music.dispose(); super.onDetach(); } 
    
public void onClickLoad(){ screen.startLoadMp3Activity(); }

public void onClickPlay(final boolean is_checked){
    
    // With no file loaded, Play opens the chooser instead, asks loadMp3File to start playback
    // afterwards, and unchecks itself because nothing is playing yet.
    if(!is_mp3_ready){
        start_play_after_load = true;
        screen.startLoadMp3Activity();
        buttonPlay.setChecked(false);
        screen.showAdMobCount();
    } // if
    else if(is_checked){
        // After Stop, playback restarts at position 0 once; later plays resume from the pause
        // point.
        if(play_from_begin){
            play_from_begin = false;
            music.start(0);
        }
        else music.start();
    } // else if
    else music.pause();     
}

public void onClickStop(){
    // Stop does nothing until a file has been loaded.
    if(is_mp3_ready){
        buttonPlay.setChecked(false);
        music.stop();
        play_from_begin = true;
    }
}

public void onActivityLoadMp3Accept(String load_mp3_fname, String load_mp3_short_fname){
    // A newly chosen file must not be auto-started by a pending resume flag from the previous
    // track.
    start_after_resume = false;
    loadMp3File(load_mp3_fname, load_mp3_short_fname);    
}

public void loadMp3File(String load_mp3_fname, String load_mp3_short_fname){
    Log.d("Попытка открытия файла: '" + load_mp3_fname + "'");
    
    // On failure the method returns before is_mp3_ready, the duration fields or the toast change.
    try{ music.setAbsolutePathSourceFile(load_mp3_fname); } // throws IOException
    catch(IOException e){
        screen.toastCantOpenFile(load_mp3_fname, e.getMessage());
        return;
    }
        
    is_mp3_ready = true;
    duration = music.getDuration(); // в миллисекундах
        
    final TimeUnit u = TimeUnit.MILLISECONDS;
    dur_hour = (int)u.toHours(duration);
    // Example: 3,725,000 ms gives toHours 1, toMinutes 62 - 60 = 2, toSeconds 3725 - 3600 - 120 =
    // 5, i.e. 01:02:05.
    dur_min = (int)u.toMinutes(duration) - dur_hour*60;
    dur_sec = (int)u.toSeconds(duration) - dur_hour*3600 - dur_min*60; 
            
    // Set when Play was pressed before any file was loaded.
    if(start_play_after_load){
        start_play_after_load = false;
        buttonPlay.setChecked(true);
        music.start();
    } // if

    screen.toastLoaded(load_mp3_short_fname);
    
}

public void onClickRepeat(final boolean is_checked){
    music.setLooping(is_checked);
}

@Override
protected void onMusicComplete(Music music){ 
    // Only completion of this panel's own player is handled; rewinding to 0 lets the next Play
    // start from the beginning.
    if(this.music == music){
        buttonPlay.setChecked(false);
        music.seekTo(0); 
    }
}

//------------------------------------------------------------------------------

@Override
public void update(final float deltaTime){
    // Shown as zeros while the player is not prepared.
    int cur_hour=0, cur_min=0, cur_sec=0;
    
    if(music.isPrepared()){
        int current_position = music.getCurrentPosition();    
        final TimeUnit u = TimeUnit.MILLISECONDS;
        cur_hour = (int)u.toHours(current_position);
        cur_min = (int)u.toMinutes(current_position) - cur_hour*60;
        cur_sec = (int)u.toSeconds(current_position) - cur_hour*3600 - cur_min*60; 
    } // if
    
    chars_time.reset();
    // Hours are dropped when the track is under an hour, e.g. "03:07/04:30"; otherwise both sides
    // get hh:mm:ss.
    if(dur_hour == 0){
        chars_time.add(cur_min,2).add(':').add(cur_sec,2).add('/').add(dur_min,2).add(':').add(dur_sec,2);
    } // if
    else{
        chars_time.add(cur_hour,2).add(':').add(cur_min,2).add(':').add(cur_sec,2).add('/').add(dur_hour,2).add(':').add(dur_min,2).add(':').add(dur_sec,2);
    } // else
        
    // Redrawn every frame, centered just above the lower panel's bottom edge.
    font.print(rgroup_time, chars_time, 0.05f, mp3_down_panel.posX(), mp3_down_panel.bottom() + 0.004f, SpriteFont.AlignHorizontal.CENTER, SpriteFont.AlignVertical.BOTTOM);
    
    super.update(deltaTime);
}

//==============================================================================

private class VolumeSlider extends GLSlideBar{
    private Music music;
    //----------------------------     
    public VolumeSlider(RGroup rgroup, ExtendedArea area_rail, ExtendedArea area_knob, Music music){
        super(rgroup, area_rail, area_knob);
        this.music = music;
    } 
    //----------------------------       
    @Override protected float readValue(){
        // Reading the left channel is enough because writeValue always sets both channels to the
        // same value.
        return music.getLeftVolume();
    }
    //----------------------------           
    @Override protected void writeValue(float new_value){ music.setVolume(new_value, new_value); }    
    //----------------------------           
}    


private class ProgressSlider extends GLSlideBar{
    private float time;
    private Music music; 
    
    private static final float UPDATE_TIME_SEC = 1.0f;
    //----------------------------    
    public ProgressSlider(RGroup rgroup, ExtendedArea area_rail, ExtendedArea area_knob, Music music){
        super(rgroup, area_rail, area_knob);
        this.music = music;
        write_on_touch_up = true;
    }
    //----------------------------       
    @Override protected float readValue(){
        float progress = 0f;
        if(music.isPrepared()){ // если музон препейрнут, то и длительность должна быть валидной
            // A prepared player reporting -1 is treated as an error and thrown.
            if(duration == -1) throw new RuntimeException("duration = " + duration);
            
            if(duration != 0){
                int current_pos = music.getCurrentPosition();    
                // Float division; e.g. position 1000 of duration 2001 gives 1000/2000 = 0.5.
                progress = (float)current_pos /(float)(duration-1) ; // целыми не делим....
            } 
        }                
        return progress;
    }
    //----------------------------       
    @Override protected void writeValue(float new_value){ 
        // new_value это в диапазоне от 0 до 1
        if(music.isPrepared()){
            // Example: duration 200001 and value 1.0 give 200000, clamped below to 199901 so
            // playback is not seeked to the last 100 ms.
            int seek_to = Math.round((duration-1) * new_value);
            
            if(seek_to > duration-100) seek_to = duration-100; // не перематываем в самый конец
            
            music.seekTo(seek_to); 
            
        }                        
    }    
    //----------------------------           
    @Override public void update(float deltaTime){
        // The knob follows playback at most once per UPDATE_TIME_SEC and never while the user
        // holds it.
        time += deltaTime;
        if(time >= UPDATE_TIME_SEC){
            time = 0f;
            if(!is_pressed) updateKnobPos();
        }
        super.update(deltaTime);
    }    
    //----------------------------       
}    


private class Mp3PanelDown extends AutoSlidePanel{
    /**
     * The lower panel overlaps the button strip vertically by this amount.
     */
    private static final float PANEL_OVERLAP = 0.025f;
    //---------------------
    private final ArrayList<ExtendedSprite> slides;
    private final ProgressSlider progress_slide;
    private final VolumeSlider volume_slide;
    //----------------
    public Mp3PanelDown(RGroup rgroup, ExtendedArea area, Loader loader, Music music){
        super(rgroup, area);
        slides = new ArrayList<ExtendedSprite>();
        //----- 
        ExtendedArea area_rail = ((ExtendedArea)loader.getObject("area_mp3_rail")); // для обоих слайдов - одинаковые рейлы и ноубы
        ExtendedArea area_knob = ((ExtendedArea)loader.getObject("area_mp3_knob"));
        
        // Both sliders reuse the same rail and knob areas.
        progress_slide = new ProgressSlider(rgroup, area_rail, area_knob, music);
        volume_slide = new VolumeSlider(rgroup, area_rail, area_knob, music);
        
        slides.add(progress_slide);
        slides.add(volume_slide);
    }
    //----------------
    @Override protected void setShowedPos(Rect2 world){
        // Placed directly under the main panel, using the outer panel's height.
        showed_pos.set(
            world.right() - halfWidth,
            world.top() - Mp3Player.this.height() - halfHeight + PANEL_OVERLAP
        );
    }
    //----------------
    @Override protected void setHidedPos(Rect2 world){
        hided_pos.set(
            world.right() + halfWidth, 
            world.top() - Mp3Player.this.height() - halfHeight + PANEL_OVERLAP
        );    
    }    
    //----------------
    @Override protected boolean isShowed(){ return (pos.x <= showed_pos.x); }

    @Override protected boolean isHided(){ return (pos.x >= hided_pos.x); }    

    /**
     * It moves slightly faster than the main panel's 1.5, so both panels cover their own distances
     * on their own timing.
     */
    @Override protected void setSpeed(){ speed.set(-1.78f, 0f); }
    
    @Override protected void onChangePos(){
        super.onChangePos();
        // Sliders are stacked vertically first, then each is told its position changed so its knob
        // can follow.
        ExtendedSprite.verticalLineUp(slides, pos, height()); 
        // по идее позиции слайдов уже обновлены
        for(int i=0, slides_cnt=slides.size(); i<slides_cnt; i++) ((GLSlideBar)slides.get(i)).onChangePos();
    }
} //class Mp3PanelDown


} // class Mp3Player
