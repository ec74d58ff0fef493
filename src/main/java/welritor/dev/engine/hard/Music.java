/*
 * Wraps one MediaPlayer that plays a single music track from an app asset or a file path. Looping
 * and volume are kept in fields and applied to the player before each start, so values set before
 * loading still take effect. is_prepared tracks whether the player can play; stop() clears it, and
 * the next start prepares again. When a track ends, the engine is sent an ON_MUSIC_COMPLETE
 * message that carries this object.
 */
package welritor.dev.engine.hard;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import welritor.dev.engine.core.App;
import welritor.dev.engine.core.EngineMsg;
import welritor.dev.lib.debug.Log;

import java.io.IOException;

public class Music implements MediaPlayer.OnCompletionListener
{
	/**
	 * Compile-time switch for all debug logging in this class; while false, the logging branches
	 * never run.
	 */
	public static final boolean LOG_MUSIC = false;

	private String filename;
	
	private boolean 	is_prepared;
	private boolean 	is_looping;
	private float 		left_volume;
	private float 		right_volume;

	private MediaPlayer media_player = new MediaPlayer();

	public Music() 
	{
		this(1f, 1f, false);
	}
	
	public Music(float left_volume, float right_volume, boolean is_looping)
	{
		media_player.setOnCompletionListener(this);
		
		this.left_volume  = left_volume;
		this.right_volume = right_volume;
		this.is_looping   = is_looping;
	}
	
	/**
	 * is_asset chooses whether filename is opened from the app assets or used as a path.
	 */
	public Music(String filename, boolean is_asset, float left_volume, float right_volume, boolean is_looping) throws IOException
	{
		this(left_volume, right_volume, is_looping);

		if (is_asset)
			setAssetSourceFile(filename);
		else
			setAbsolutePathSourceFile(filename);
	}

	public Music setAssetSourceFile(String filename) throws IOException
	{
		return setAssetSourceFile(App.getInstance().getEngine().getContext().getAssets(), filename);
	}

	public Music setAssetSourceFile(AssetManager asset_manager, String filename) throws IOException
	{
		return setSourceData(filename, true, asset_manager);
	}
	
	public Music setAbsolutePathSourceFile(String filename) throws IOException
	{
		return setSourceData(filename, false, null);
	}
	
	private Music setSourceData(String filename, boolean is_asset, AssetManager asset_manager) throws IOException
	{
		// reset puts the player back in its idle state so a new data source can be set even when
		// one is already loaded. is_prepared stays false until prepare succeeds.
		media_player.reset();
		is_prepared = false;
		this.filename = filename;
		
		if (is_asset)
		{
			// Closing the descriptor is left to the caller, and is safe once setDataSource returns.
			try (AssetFileDescriptor file_descriptor = asset_manager.openFd(filename))
			{
				media_player.setDataSource(file_descriptor.getFileDescriptor(), file_descriptor.getStartOffset(), file_descriptor.getLength());
			}
		}
		else
			media_player.setDataSource(filename);

		// Prepares synchronously. On IOException is_prepared stays false and the exception
		// reaches the caller.
		media_player.prepare();
		is_prepared = true;
		
		if (LOG_MUSIC)
		{
			Log.d("Music прочитана в память: "+filename);
			logState();
		}
		
		return this;
	}

	public boolean isLooping()
	{
		return is_looping;
	}
	
	public boolean isPlaying()
	{
		// The player is not asked whether it is playing unless it is prepared.
		return is_prepared && media_player.isPlaying();
	}
	
	public boolean isPrepared()
	{
		return is_prepared;
	}

	public void setLooping(boolean isLooping)
	{
		this.is_looping = isLooping;

		// While unprepared, the value is only stored, and prepareForStart applies it later.
		if (is_prepared)
			media_player.setLooping(is_looping);
	}

	public void setVolume(float leftVolume, float rightVolume)
	{
		this.left_volume  = leftVolume;
		this.right_volume = rightVolume;
		
		if (is_prepared)
			media_player.setVolume(leftVolume, rightVolume);
	}

	public float getLeftVolume()
	{
		return left_volume;
	}

	public float getRightVolume()
	{
		return right_volume;
	}

	public void pause()
	{
		if (LOG_MUSIC)
			Log.d("Music на паузу: "+filename);
		
		media_player.pause();
	}

	public void start() 
	{
		if (LOG_MUSIC)
			Log.d("Music запущена: " + filename);

		// This prepares the player again after a stop and reapplies the looping and volume fields.
		prepareForStart();
		media_player.start();
	}

	/**
	 * Запускает воспроизведение с заданной позиции.
	 * @param position_millisecond позиция воспроизведения в миллисекундах
	 */
	public void start(int position_millisecond)
	{
		if (LOG_MUSIC)
			Log.d("Music с триггером запущена: " + filename);

		prepareForStart();
		// The seek follows preparation because the player must be prepared first; start(1500)
		// plays from 1.5 seconds in.
		media_player.seekTo(position_millisecond);
		media_player.start();
	}

	private void prepareForStart()
	{
		if (!is_prepared)
		{
			try
			{
				media_player.prepare();
			} 
			catch (IOException e)
			{
				// The IOException is rethrown unchecked, so start needs no throws clause;
				// is_prepared stays false.
				throw new RuntimeException(e);
			}
			
			is_prepared = true;
		}

		media_player.setLooping(is_looping);
		media_player.setVolume(left_volume, right_volume);
	}

	public void stop()
	{
		if (is_prepared)
		{
			if (LOG_MUSIC)
				Log.d("Music остановлена: "+filename);
			
			media_player.stop();
			// Once stopped, the player must be prepared again, which the next start does through
			// prepareForStart.
			is_prepared = false;
		}
	}

	public int getDuration()
	{
		if (LOG_MUSIC)
			Log.d("Music requested duration " + filename);
	
		int duration = media_player.getDuration();
		
		if (LOG_MUSIC)
			Log.d("Music readed duration, duration = "+duration+" "+filename);
		
		return duration;
	}
	
	public void seekTo(int millisecond)
	{
		media_player.seekTo(millisecond);
	}
	
	public int getCurrentPosition()
	{
		return media_player.getCurrentPosition();
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) 
	{
		if (LOG_MUSIC)
			Log.d("Music проиграна: " + filename);
			
		// Completion is passed to the engine as a queued message rather than handled here.
		App.getInstance().getEngine().addMsg(EngineMsg.Type.ON_MUSIC_COMPLETE, 0, this, null);
	}
	
	public void dispose() 
	{
		media_player.release();
		// After dispose, every method that uses media_player throws NullPointerException.
		media_player = null;
		
		if (LOG_MUSIC)
			Log.d("Music удалена: "+filename);
	}
	
	@Override
	protected void finalize() throws Throwable
	{
		// Only logs; nothing is released here.
		if (LOG_MUSIC)
		{
			Log.w("Удаляется объект класса Music");
			logState();
		}
		
		super.finalize();
	}

	private void logState()
	{
		Log.d
		(
			"filename = " +filename+
			"; is_prepared = " +is_prepared+
			"; is_looping = " +is_looping+
			"; left_volume = " +left_volume+
			"; right_volume = " +right_volume+
			"; is_playing = " +media_player.isPlaying()
		);
	}
    
}
