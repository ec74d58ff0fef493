/*
 * Thin wrapper over the platform SoundPool with room for up to 20 streams at once. On newer API
 * levels it is built with game usage attributes, and on older ones with the music stream type.
 * Samples load at priority 1 and play at normal speed.
 */
package welritor.dev.engine.hard;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Build;

public class SoundPool 
{
	private final android.media.SoundPool soundPool;

	public SoundPool()
	{
		// SoundPool.Builder exists only from Lollipop on, and KITKAT_WATCH is the level just
		// before it.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH)
		{
			soundPool = new android.media.SoundPool.Builder()
					.setMaxStreams(20)
					.setAudioAttributes(new AudioAttributes.Builder()
							.setUsage(AudioAttributes.USAGE_GAME)
							.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
							.build())
					.build();
		}
		else
			soundPool = new android.media.SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	public int load(AssetFileDescriptor file)
	{
		return soundPool.load(file, 1);
	}

	public int play(int soundId, float vol_left, float vol_right, boolean isLooping)
	{
		// Priority 0; a loop value of -1 repeats until stopped, 0 plays once; a rate of 1 means
		// normal speed.
		return soundPool.play(soundId, vol_left, vol_right, 0, isLooping ? -1 : 0, 1);
	}

	public void stop(int streamID)
	{
		soundPool.stop(streamID);
	}

	public void setVolume(int streamID, float vol_left, float vol_right)
	{
		soundPool.setVolume(streamID, vol_left, vol_right);
	}

	public void unload(int soundId)
	{
		soundPool.unload(soundId);
	}
	
	public void release()
	{
		soundPool.release();
	}
	
	@Override
	protected void finalize() throws Throwable
	{
		// Releases the pool when the object is collected, even if release() was never called.
		release();

	    super.finalize();
	}
	
}
