/*
 * Runs a drum-kit screen: it holds the drums, turns touches into drum hits, records and plays a
 * DrumTrack, and starts the load, MP3-load and rating activities. onActivate must run before
 * touches or update arrive, because it builds the buttons panel, MP3 player and mixer that the
 * touch handlers and update use. Activity results reach the screen in two steps: the static
 * onActivityResult posts them as engine user events, and onUserEvent then loads the track or the
 * MP3. Touches go first to the panels and any open mixer, then to the drums, newest first.
 * onDetach removes the touch hook, disposes each drum and releases the sound pool.
 */
package com.prinetra.drum_kit_library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.prinetra.drum_kit_library.activities.ActivityLoad;
import com.prinetra.drum_kit_library.activities.ActivityLoadMp3;
import com.prinetra.drum_kit_library.activities.ActivityRating;
import com.prinetra.drum_kit_library.mixer.MixerPanel;
import com.prinetra.drum_kit_library.panels.mp3_panel_menu.Mp3Player;
import com.prinetra.drum_kit_library.panels.panel_menu.ButtonMove;
import com.prinetra.drum_kit_library.panels.panel_menu.ButtonsPanel;

import welritor.dev.engine.core.App;
import welritor.dev.engine.core.EngineMsg;
import welritor.dev.engine.core.ScreenBounds;
import welritor.dev.engine.core.TextFile;
import welritor.dev.engine.core.TouchListener;
import welritor.dev.engine.hard.SoundPool;
import welritor.dev.engine.loader.Loader;
import welritor.dev.engine.sprites.ExtendedArea;
import welritor.dev.engine.sprites.ExtendedTexture;
import welritor.dev.engine.sprites.RGroup;
import welritor.dev.engine.sprites.SavedRScreen;
import welritor.dev.engine.sprites.SpriteFont;
import welritor.dev.lib.math.Matrix2;
import welritor.dev.lib.math.Vec2;

import java.io.FileNotFoundException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CommonDrumsScreen extends SavedRScreen {
	
	/**
	 * User event codes carried in EngineMsg.code and handled in onUserEvent; ON_DRUM_HIT is
	 * accepted there but does nothing, and codes 3 and 4 are posted by onActivityResult.
	 */
	public static final int ON_DRUM_HIT= 1; 
	public static final int ON_FINISH_TRACK= 2; 
	public static final int ON_ACTIVITY_LOAD_ACCEPT= 3; 
	public static final int ON_ACTIVITY_LOAD_MP3_ACCEPT= 4; 
	
	/**
	 * Request codes for startActivityForResult; onActivityResult handles only ACTIVITY_LOAD_CODE
	 * and ACTIVITY_LOAD_MP3_CODE and throws on the others.
	 */
	public static final int ACTIVITY_LOAD_CODE= 1; 
	public static final int ACTIVITY_ARE_YOU_SURE_DELETE_CODE= 2; 
	public static final int ACTIVITY_RENAME_CODE= 3; 
	public static final int ACTIVITY_LOAD_MP3_CODE= 4; 
		
	/**
	 * Saved records are named prefix + localized record word + minute timestamp + optional "(n)" +
	 * extension; the toasts strip the prefix and extension by length, so every saved name must
	 * keep both.
	 */
	public static final String SAVE_FNAME_PREFIX= "usr_"; 
	public static final String SAVE_FNAME_EXT= ".trk";
	
	/**
	 * Exclusive upper bound for the numbered suffix in generateFilename, so only indices 2 to 99
	 * are tried.
	 */
	private static final int MAX_FNAME_INDEX= 100; 
	
	/**
	 * Intent extra keys the load activities must fill; onActivityResult throws
	 * NullPointerException if either one is missing.
	 */
	public static final String EXTRA_LOAD_FILENAME= "LOAD_FILENAME"; 
	public static final String EXTRA_LOAD_SHORT_FILENAME= "LOAD_SHORT_FILENAME"; 

	public static final String EXTRA_LOAD_MP3_FILENAME= "LOAD_MP3_FILENAME"; 
	public static final String EXTRA_LOAD_MP3_SHORT_FILENAME= "LOAD_MP3_SHORT_FILENAME"; 
	
	public static final String EXTRA_RENAME_FILENAME_CLEAN= "RENAME_FILENAME_CLEAN"; 
	public static final String EXTRA_DELETE_FILENAME_CLEAN= "DELETE_FILENAME_CLEAN"; 
	
	
	/**
	 * SharedPreferences file and key holding the counter that showRatingDialog uses.
	 */
	public static final String PREF_SETTINGS= "settings";
	public static final String KEY_RATING_COUNT= "rating_count";
	
	/**
	 * The rating activity opens on every RATING_SHOW-th call to showRatingDialog, which runs on
	 * each save touch.
	 */
	public static final int RATING_SHOW= 10; 
	
	// Sound
	public final SoundPool soundPool= new SoundPool();
	
	/**
	 * Being static, it reaches the screen only through the engine message queue; the full and
	 * short names arrive in onUserEvent as obj_1 and obj_2.
	 */
	public static void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		  // Activity вернул корректный результат?
        if (resultCode == Activity.RESULT_CANCELED) return;
        // A cancelled activity is ignored silently; any result code other than OK or CANCELED
        // throws.
        if (resultCode != Activity.RESULT_OK)
        	throw new RuntimeException( "Неизвестный код результата = " + resultCode );
        
        // Активити вернула корректный результат
	      switch (requestCode)
	      {
	      case ACTIVITY_LOAD_CODE:
	      {
	      		// Активити выбора файла для загрузки записи
	  		String load_filename= data.getStringExtra( EXTRA_LOAD_FILENAME );
	  		if (load_filename== null) throw new NullPointerException( "load_filename == null" ); 
 	    	String load_short_filename= data.getStringExtra( EXTRA_LOAD_SHORT_FILENAME );
 	    	if (load_short_filename== null) throw new NullPointerException( "load_short_filename == null" );
 	    	
			// Posts ON_ACTIVITY_LOAD_ACCEPT, which onUserEvent turns into a stop followed by
			// track.loadFromFile.
			App.getInstance().getEngine().addMsg(EngineMsg.Type.ON_USER_EVENT, ON_ACTIVITY_LOAD_ACCEPT, load_filename, load_short_filename);
			
			break;
	      }
	      
	      case ACTIVITY_LOAD_MP3_CODE:
	      {
	      		// Активити выбора МП3 файла
	  		String load_mp3_fname= data.getStringExtra( EXTRA_LOAD_MP3_FILENAME );
	  		if (load_mp3_fname== null) throw new NullPointerException( "load_mp3_fname == null" ); 
	  		
	  		String load_mp3_short_fname= data.getStringExtra( EXTRA_LOAD_MP3_SHORT_FILENAME );
	  		if (load_mp3_short_fname== null) throw new NullPointerException( "load_mp3_short_fname == null" ); 
	  		
			// Hands the chosen MP3 to mp3_player through onUserEvent.
			App.getInstance().getEngine().addMsg(EngineMsg.Type.ON_USER_EVENT, ON_ACTIVITY_LOAD_MP3_ACCEPT, load_mp3_fname, load_mp3_short_fname);
			
	      	break;
	      }
	      
	      default:
	    	  throw new RuntimeException( "Неизвестный requestCode= " + requestCode ); 
	      }
	}
	
	/**
	 * Arms the double-back exit: onBackPressed sets it, and update clears it once time passes 4
	 * seconds.
	 */
	protected boolean backPressed= false;
	protected float time= 0;
	
	/**
	 * Empty hook called after the mixer, repeat, load and save touches; subclasses can override
	 * it.
	 */
	public void showAdMobCount()
	{
	}
	
	/**
	 * Example: a stored 9 becomes 10, so the count resets to 0 and the rating activity starts
	 * (returns true); a stored 3 is written back as 4 (returns false). A negative stored value
	 * returns false before anything is written, which turns the dialog off for good.
	 */
	public boolean showRatingDialog() 
	{
		// count of calls stored in shared preferences; rating dialog is shown every RATING_SHOW calls
		Context context= engine.getContext(); 
		SharedPreferences sp= context.getSharedPreferences( PREF_SETTINGS , Context.MODE_PRIVATE );
		int rating_count= sp.getInt( KEY_RATING_COUNT, 0 );
		if (rating_count < 0) return false;
		
		rating_count++;
		if (rating_count >= RATING_SHOW)
		{
            // A failed synchronous commit throws instead of letting the counter drift.
            if (!sp.edit().putInt(KEY_RATING_COUNT, 0).commit()) throw new RuntimeException( "Не закоммитилось");
			startRatingActivity();
			return true;
		}
		else
		{
            if (!sp.edit().putInt(KEY_RATING_COUNT, rating_count).commit()) throw new RuntimeException( "Не закоммитилось");
			return false;
		}
	}
	
	public void toastLoaded( String fname)
	{
		engine.toastLong(loaded + " " + fname);
	}
	public void toastCantOpenFile( String fname, String error_str)
	{
		engine.toastLong( cant_open_file + " " + fname + " "  + msg_error + " " + error_str );
	}
	public void toastPressTwice()
	{
		engine.toastLong( press_twice_local );
	}
	public void toastNothingToSave()
	{
		engine.toastLong( nothing_to_save_local );
	}
	public void toastAlreadySavedTo( String fname )
	{
		// Example: "usr_X.trk" gives substring(4, 5) = "X"; a name shorter than the prefix plus
		// the extension makes substring throw.
		engine.toastLong( already_saved_to_local + " " + fname.substring( SAVE_FNAME_PREFIX.length(), fname.length() - SAVE_FNAME_EXT.length() ));
	}	
	
	public void toastSavedTo( String fname )
	{
		engine.toastLong( saved_to_local + " " + fname.substring( SAVE_FNAME_PREFIX.length(), fname.length() - SAVE_FNAME_EXT.length() ));
	}
	
	private Mp3Player mp3_player;
	
	private MixerPanel mixer_panel;

	private String name;
	private SpriteFont font_1;
	/**
	 * Localized strings, all null until init reads them from resources.
	 */
	private String nothing_to_save_local, already_saved_to_local, saved_to_local, record_local, press_twice_local,
	loaded, cant_open_file, msg_error, record_incompatible; 
	private float load_dialog_files_text_size, dialogs_buttons_text_size;
	
	@Override
	public void init( Loader loader, String save )
	{
		super.init(loader, save);
		
		this.autosave= true;
		
		name= loader.getName(this);
		
		font_1= createFont1();
	
		Resources res= engine.getContext().getResources();
		// Each resource is looked up by name at run time through getResIdentifier, so the app must
		// define strings and dimens with exactly these names.
		nothing_to_save_local= res.getString( engine.getResIdentifier("nothing_to_save_local", "string"));
		already_saved_to_local= res.getString( engine.getResIdentifier("already_saved_to_local", "string"));
		saved_to_local= res.getString( engine.getResIdentifier("saved_to_local", "string"));
		loaded= res.getString( engine.getResIdentifier("loaded", "string"));
		cant_open_file= res.getString( engine.getResIdentifier("cant_open_file", "string"));
		msg_error= res.getString( engine.getResIdentifier("msg_error", "string"));
		record_local= res.getString( engine.getResIdentifier("record_local", "string"));
		press_twice_local= res.getString( engine.getResIdentifier("press_twice_local", "string"));
		record_incompatible= res.getString( engine.getResIdentifier("record_incompatible", "string"));
		// getDimensionPixelSize returns a whole pixel count, stored here as a float.
		load_dialog_files_text_size= res.getDimensionPixelSize( engine.getResIdentifier("load_dialog_files_text_size", "dimen"));
		dialogs_buttons_text_size= res.getDimensionPixelSize( engine.getResIdentifier("dialogs_buttons_text_size", "dimen"));
	}
	
	// ------------------------------------------------------------
	// Настройки диалогов
	// ------------------------------------------------------------
	public String getBgDialogResName()
	{
		return "bg_dialog";
	}
	public String getBgButtonsResName()
	{
		return "buttons_bg";
	}
	public String getEditTextResName()
	{
		return "edit_text_dialog";
	}
	public int getDialogTextColor()
	{
		// ARGB colours with a full-alpha 0xFF top byte; subclasses may override these dialog style
		// getters.
		return 0xFF6C5A38;
	}
	public int getRadioCheckedColor()
	{
		return 0xFFD1A85B;
	}
	public int getButtonPressedColor()
	{
		return 0xFFD1A85B;
	}
	public int getButtonDisabledColor()
	{
		return 0xFF3D3320;
	}
	// ------------------------------------------------------------
	// End - Настройки диалогов
	// ------------------------------------------------------------
	
	// ------------------------------------------------------------
	// Настройки панелей
	// ------------------------------------------------------------
	
	protected String getMixerTextureObjName()
	{
		// Loader object names read in onActivate; a subclass picks another skin by overriding
		// these.
		return "texture_mixer_classic.png";
	}
	
	protected String getButtonsPanelTextureObjName()
	{
		return "texture_buttons_menu_classic.png";
	}
	public String getRecordIncompatible()
	{
		return this.record_incompatible;
	}
	public float getLoadDialogFilesTextSize()
	{
		return this.load_dialog_files_text_size;
	}
	
	public float getDialogsButtonsTextSize()
	{
		return this.dialogs_buttons_text_size;
	}
	// ------------------------------------------------------------
	// End - Настройки панелей
	// ------------------------------------------------------------
	
	public String name()
	{
		return name;
	}
	
	protected SpriteFont createFont1()
	{
		// Called once, from init; the font it returns is shared through getMixerFont.
		return new SpriteFont( "Fonts/font_1" );
	}
	
	public SpriteFont getMixerFont()
	{
		return font_1;
	}
	
	protected float getMixerFontScale()
	{
		return 1.0f;
	}
	
	private Typeface typeface;
	public Typeface getTypeface()
	{
		// Created on the first call and cached, so the asset is read at most once per screen
		// instance.
		if (typeface== null) typeface= Typeface.createFromAsset(engine.getContext().getAssets(), "Fonts/DroidSerifBold.ttf" );
		return typeface;
	}
	
	/**
	 * Filled through addDrum; the order matters, because hit testing runs from last to first so
	 * later drums win overlaps. MixerPanel gets this same list.
	 */
	private final ArrayList<Drum> drums= new ArrayList<Drum>();

	/**
	 * Kept in step by onSize; DrumTouchesHook reuses touchUI as scratch space instead of
	 * allocating one per touch.
	 */
	private final Matrix2 matScreenToWorldUI= new Matrix2();
	private final Vec2 touchUI= new Vec2();
	
	private final DrumTrack track= new DrumTrack( this );
	private 	ButtonsPanel buttonsPanel;
	
	/**
	 * Engine-level touch listener that maps screen coordinates into UI world space with
	 * matScreenToWorldUI before testing them.
	 */
	private class DrumTouchesHook implements TouchListener
	{
		@Override
		public void onTouchDown( int pointerID, float x, float y )
		{
			touchUI.x= x;
			touchUI.y= y;
			touchUI.transform(matScreenToWorldUI);

			// A touch claimed by either panel, or any touch while the mixer is open, never reaches
			// the drums.
			if (buttonsPanel.syncIsMe(touchUI) || mp3_player.syncIsMe(touchUI) || mixer_panel.isVisible()) return;
			
			// Перебираем барабаны в ОБРАТНОМ порядке! (последние барабаны перекрывают собой предыдущие)
			for (int i= drums.size()- 1; i >= 0; i--)
			{
				// The first drum whose UItouchDown returns true takes the touch, and the drums
				// under it are skipped.
				if (drums.get(i).UItouchDown( touchUI )) return;
			}
		}

		/**
		 * Releases are ignored; a hit is taken on touch down only.
		 */
		@Override
		public void onTouchUp( int pointerID, float x, float y )
		{}
	}
	
	private final DrumTouchesHook drumTouchesHook= new DrumTouchesHook();
	
	public CommonDrumsScreen()
	{
		super();
	}
	
	@Override
	public void onActivate()
	{
		super.onActivate();

		// Removing first keeps a repeated activation from registering the hook twice.
		engine.removeTouchListener(drumTouchesHook);
		engine.registerTouchListener(drumTouchesHook);
		
		// The buttons panel and the MP3 player share one RGroup built on the buttons texture.
		RGroup rgroup__panels= new RGroup( this, (ExtendedTexture) loader.getObject(getButtonsPanelTextureObjName()), 21 );
		
		ExtendedArea area_buttons_panel= (ExtendedArea) loader.getObject( "area_buttonsPanel" );
		buttonsPanel= new ButtonsPanel( loader, rgroup__panels, area_buttons_panel );
		
		ExtendedArea area_mp3_panel= (ExtendedArea) loader.getObject( "area_buttonsMp3Panel" );
		mp3_player= new Mp3Player( loader, rgroup__panels, area_mp3_panel );
		
		ExtendedArea area_mixer_background= (ExtendedArea) loader.getObject( "area_mixer_background" );
		ExtendedArea area_mixer_regulator= (ExtendedArea) loader.getObject( "area_mixer_regulator" );
		mixer_panel= new MixerPanel( this, drums,(ExtendedTexture) loader.getObject(getMixerTextureObjName()), 
				area_mixer_background, area_mixer_regulator, getMixerFontScale() );
		
	}

	public void startRatingActivity()
	{
  		// Activities must be started on the Android UI thread, so each request is posted as a
  		// Runnable created once and kept as a field.
  		engine.runOnUIThread( startRatingActivity );
	}
	private final Runnable startRatingActivity= new Runnable()
	{
		public void run()
		{
	 		Activity activity= (Activity) engine.getContext();
    		Intent intent= new Intent( activity, ActivityRating.class );
    		activity.startActivity(intent);
		}
	};
	
	public void startLoadActivity()
	{
  		engine.runOnUIThread( startLoadActivity );
	}
	private final Runnable startLoadActivity= new Runnable()
	{
		public void run()
		{
	 		Activity activity= (Activity) engine.getContext();
    		Intent intent= new Intent( activity, ActivityLoad.class );
    		// The result comes back with ACTIVITY_LOAD_CODE, which the static onActivityResult
    		// matches.
    		activity.startActivityForResult(intent, ACTIVITY_LOAD_CODE);
		}
	};
	
	public void startLoadMp3Activity()
	{
  		engine.runOnUIThread( startLoadMp3Activity );
	}
	private final Runnable startLoadMp3Activity= new Runnable()
	{
		public void run()
		{
	 		Activity activity= (Activity) engine.getContext();
    		Intent intent= new Intent( activity, ActivityLoadMp3.class );
    		activity.startActivityForResult(intent, ACTIVITY_LOAD_MP3_CODE);
		}
	};
	
	public ButtonMove getButtonMove()
	{
		return buttonsPanel.getButtonMove();
	}
	
	@Override	
	protected void onPause()
	{
		// Stops recording and playback and resets the buttons before the inherited pause runs.
		onStopTouch();
		
		super.onPause();
	}
	
	@Override
	protected void onDetach()
	{
		// The hook is removed before the drums are disposed, so no touch can reach a disposed
		// drum.
		engine.removeTouchListener(drumTouchesHook);
		
		final int cnt= drums.size();
		for (int i= 0; i < cnt; i++) drums.get(i).dispose();
		
		soundPool.release();
		
		super.onDetach();
	}

	@Override
	protected boolean onPreTouchDown( Vec2 touch, int pointerID )
	{
		// While the mixer is visible it receives every touch, and returning true reports the touch
		// as consumed.
		if (mixer_panel.isVisible())
		{
			mixer_panel.onTouchDown( touch, pointerID );
			return true;
		}
		return false;
	}
	
	@Override
	protected boolean onPreTouchMove( Vec2 touch, int pointerID )
	{
		if (mixer_panel.isVisible())
		{
			mixer_panel.onTouchMove( touch, pointerID );
			return true;
		}
		return false;
	}
	
	@Override
	protected boolean onPreTouchUp( Vec2 touch, int pointerID )
	{
		if (mixer_panel.isVisible())
		{
			mixer_panel.onTouchUp( touch, pointerID );
			return true;
		}
		return false;
	}
	
	@Override
	protected void onBackPressed()
	{
		// Back closes an open mixer first. Otherwise a first press arms the exit and shows a
		// toast, and a second press before the window ends switches to "screen_Menu".
		if (mixer_panel.isVisible()) mixer_panel.hide();
		else if (backPressed) engine.setScreen("screen_Menu");
		else {
			backPressed= true;
			time= 0;
			toastPressTwice();
		}
	}
		
	@Override
	public void update(float deltaTime)
	{
		super.update(deltaTime);
		
		if (backPressed)
		{
			this.time+= deltaTime;
			// Example: at 0.016 s per frame, about 251 frames push time past 4.0 and disarm the
			// exit.
			if (time > 4.0f) backPressed= false;
        }
		mixer_panel.update( deltaTime );
	}
	
	@Override
	protected void onUserEvent( EngineMsg msg )
	{
		switch (msg.code)
		{
		// A finished track resets the play, record and save buttons through onStopTouch.
		case ON_FINISH_TRACK: this.onStopTouch(); break;
		
		case ON_DRUM_HIT: break;
		
		case ON_ACTIVITY_LOAD_ACCEPT: 
		{
			String fname= (String) msg.obj_1;
			String short_fname= (String) msg.obj_2;
			// Any recording or playback is stopped before the track is replaced from the file.
			this.onStopTouch();
			track.loadFromFile(fname, short_fname);
			break;
		}
		
		case ON_ACTIVITY_LOAD_MP3_ACCEPT: 
		{
			String load_mp3_fname= (String) msg.obj_1;
			String load_mp3_short_fname= (String) msg.obj_2;
			mp3_player.onActivityLoadMp3Accept( load_mp3_fname, load_mp3_short_fname );
			break;
		}
		
		// Unknown codes throw, so any new user event code needs its own case here.
		default: throw new RuntimeException( "msg.code = " + msg.code );
		}
	}
	
	@Override
	protected void doSave()
	{
		// The move button is unchecked before the inherited save runs.
		buttonsPanel.getButtonMove().setChecked(false);
		super.doSave();
	}
	
	@Override
	protected void onSize( ScreenBounds screenBounds )
	{
		super.onSize(screenBounds);
		// Refreshes the matrix that DrumTouchesHook uses whenever the screen bounds change.
		matScreenToWorldUI.copy(getLayout().getMatScreenToWorld());
	}
	
	public void addDrum( Drum drum )
	{
		drums.add( drum );
	}
	
	public Drum getDrum( String name )
	{
		// Casts whatever the loader holds under this name, so a non-Drum object throws
		// ClassCastException.
		return (Drum) loader.getObject(name);
	}
	
	public void touchDownUIDrum( Drum drum, int zone_number )
	{
		track.touchDownUI(drum, zone_number);
	}
	
	public void onRecordTouch()
	{
		track.startRecord();
	}
	
	public void onPlayTouch()
	{
		track.play();
	}
	
	public void onStopTouch()
	{
		track.stopRecord();
		track.stopPlay();
		
		// The save button stays checked while the track has unsaved changes.
		buttonsPanel.getButtonSave().setChecked(track.isModified());
		buttonsPanel.getButtonPlay().setChecked(false);
		buttonsPanel.getButtonRecord().setChecked(false);
	}
	
	public void onMixerTouch()
	{
		mixer_panel.show( getWorldBounds() );
		this.showAdMobCount();
	}
	
	public void onRepeatTouch( boolean repeat )
	{
		track.setRepeat(repeat);
		this.showAdMobCount();
	}
	
	public void onLoadTouch()
	{
		this.startLoadActivity();
		this.showAdMobCount();
	}

	public void onSaveTouch()
	{
		// Three cases: an empty track, a track already saved unchanged (shows its stored name), or
		// a modified track written to a new file. After any of them, the ad hook runs only when
		// the rating activity was not started.
		if (track.isEmpty())
		{
			toastNothingToSave();
		}
		else
		if (!track.isModified())
		{
			toastAlreadySavedTo(track.getFileName());
		}
		else
		{
			// Each save of a modified track gets a fresh name, so earlier files are never
			// overwritten.
			String save_filename= generateFilename();
			track.saveToFile( save_filename );
			toastSavedTo( save_filename );
		}
		// Показываем диалог с призывом к рейтингу
		if (!showRatingDialog()) this.showAdMobCount();
	}
	
	
	private String generateFilename()
	{
		Date now= new Date();
		// The timestamp resolves only to the minute, so two saves in the same minute collide and
		// go through the numbered probe below.
		DateFormat formatter= new SimpleDateFormat("yyyy.MM.dd_HH.mm", Locale.getDefault());
		String prefix_fname= SAVE_FNAME_PREFIX + record_local + formatter.format(now);
		
		String fname= prefix_fname + SAVE_FNAME_EXT;
		
		// если файл открывается, такое имя уже существует
		try
		{
			// If the read succeeds the name is taken; only FileNotFoundException counts as free,
			// and any other exception propagates.
			TextFile.readTextFile( fname );
		}
		catch (FileNotFoundException exc) { return fname; }
		
		// подбираем свободный индекс
		for (int i= 2; ; i++)
		{
			// если зашли так далеко, то нет слов...
			if (i >= MAX_FNAME_INDEX) throw new RuntimeException( "Такие дела" );
			// Example: if both the base name and "(2)" exist, "(3)" is returned; reaching index
			// 100 throws.
			fname= prefix_fname + "(" + i + ")" + SAVE_FNAME_EXT;
			try
			{
				TextFile.readTextFile( fname );
			}
			catch (FileNotFoundException exc) { return fname; }
		}
	}
}
