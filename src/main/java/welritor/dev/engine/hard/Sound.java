/*
 * Plays one sample that is loaded from an app asset into a shared SoundPool. Each play call stores
 * the stream id it gets back, so stop and setVolume act only on the most recently started stream.
 * One static lock, shared by all instances, serialises play, stop and setVolume.
 */
package welritor.dev.engine.hard;

import android.content.res.AssetFileDescriptor;

import welritor.dev.engine.core.App;

import java.io.IOException;

public class Sound 
{
	private final static Object lock = new Object();

	private final SoundPool 	soundPool;
	private final int 			soundId;
	/**
	 * The stream id from the latest play call, or 0 before the first play.
	 */
	private       int 			streamID;

	public Sound(SoundPool soundPool, String filename)
	{
		this.soundPool = soundPool;
		
		AssetFileDescriptor file = null;
		
		try
        {
	        file = App.getInstance().getEngine().getAssets().openFd(filename);
        }
        catch (IOException e)
        {
	        // A failure to open the asset becomes an unchecked exception.
	        throw new RuntimeException(e);
        }
		
		// The returned sample id is what play and unload refer to. The pool takes its own copy of
		// the descriptor, so this one is closed after the load.
		try (AssetFileDescriptor loaded = file)
		{
			soundId = soundPool.load(loaded);
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	public int play(float vol_left, float vol_right)
	{
		synchronized (lock)
		{
			streamID = soundPool.play(soundId, vol_left, vol_right, false);
			return streamID;
		}
	}
	
	public int play(float volume)
	{
		synchronized (lock)
		{
			streamID = soundPool.play(soundId, volume, volume, false);
			return streamID;
		}
	}
	
	public int play(float volume, boolean is_looping)
	{
		synchronized (lock)
		{
			streamID = soundPool.play(soundId, volume, volume, is_looping);
			return streamID;
		}
	}
	
	public void stop()
	{
		synchronized (lock)
		{
			soundPool.stop(streamID);
		}
	}

	public void setVolume(float volume)
	{
		synchronized (lock)
		{
			soundPool.setVolume(streamID, volume, volume);
		}
	}

	public void unload()
	{
		// Frees the loaded sample by soundId rather than stopping the current stream.
		soundPool.unload(soundId);
	}
}
