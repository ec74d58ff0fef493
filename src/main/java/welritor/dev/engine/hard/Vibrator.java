/*
 * Vibrates the device for a given time through the system vibrator service, taken from the
 * engine's application context.
 */
package welritor.dev.engine.hard;

import android.annotation.SuppressLint;
import android.content.Context;

import welritor.dev.engine.core.App;

@SuppressLint("MissingPermission")
public class Vibrator 
{
	private final android.os.Vibrator vibrator = (android.os.Vibrator)App.getInstance().getEngine().getAppContext().getSystemService(Context.VIBRATOR_SERVICE);

	/**
	 * Вибрирует заданное количество миллисекунд
	 * @param milliseconds	длительность вибрации в милисекундах
	 */
	public void vibrate(long milliseconds)
	{
		// Uses the single-duration vibrate call.
		vibrator.vibrate(milliseconds);
	}
}
