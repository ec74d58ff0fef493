/*
 * Reads the first accelerometer the device lists and keeps the latest readings in x, y and z, with
 * x and y turned to match the display's current rotation. on() subscribes to the engine's activity
 * callbacks and registers the sensor listener, and off() undoes both. While on, activity pausing
 * unregisters the sensor and activity resumed registers it again. The is_on and is_registered
 * flags keep register and unregister calls paired.
 */
package welritor.dev.engine.hard;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import welritor.dev.engine.core.App;
import welritor.dev.engine.core.Engine;
import welritor.dev.engine.core.GLActivityListener;

@SuppressWarnings("unused")
public class Accelerometer implements SensorEventListener, GLActivityListener
{
	private final Engine engine = App.getInstance().getEngine();

	private final Display display = ((WindowManager) engine.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	private final SensorManager manager = (SensorManager) engine.getAppContext().getSystemService(Context.SENSOR_SERVICE);

	private final Sensor accelerometer;
	
	private boolean is_on = false;
	private boolean is_registered = false;

	/**
	 * Volatile because sensor callbacks write these values while other threads read them through
	 * the getters.
	 */
	private volatile float x, y, z;

	public Accelerometer()
	{
		// When the device lists no accelerometer, the sensor field is left null.
		if (manager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() > 0)
			accelerometer = manager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
		else
			accelerometer = null;
	}

	public void on()
	{
		if (!is_on)
		{
			engine.registerGLActivityListener(this);
			// The flag is set before resume(), because resume() does nothing while is_on is false.
			is_on = true;
			
			resume();
		}
	}

	public void off()
	{
		if (is_on)
		{
			// pause() runs while is_on is still true, since it only unregisters when is_on is set.
			pause();
			is_on = false;
			
			engine.removeGLActivityListener(this);
		}
	}
	
	public void pause()
	{
		// Both flags must match, so repeated pause calls or a pause after off() unregister at most
		// once.
		if (is_on && is_registered)
		{
			is_registered = false;
			manager.unregisterListener(this, accelerometer);
		}
	}

	public void resume()
	{
		if (is_on && !is_registered)
		{
			is_registered = true;
			manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}

	public float getZ()
	{
		return z;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// Maps device axes to screen axes. A raw reading of (2, 5) gives x = -2, y = -5 in
		// ROTATION_0 and x = 5, y = -2 in ROTATION_90. Any other rotation value zeroes x and y.
		switch (display.getRotation())
		{
			case Surface.ROTATION_0:
				x = -event.values[0];
				y = -event.values[1];
				break;
			case Surface.ROTATION_90:
				x = event.values[1];
				y = -event.values[0];
				break;
			case Surface.ROTATION_180:
				x = event.values[0];
				y = event.values[1];
				break;
			case Surface.ROTATION_270:
				x = -event.values[1];
				y = event.values[0];
				break;
			default:
				x = 0;
				y = 0;
		}

		// z is copied unchanged whatever the rotation.
		z = event.values[2];
	}

    @Override
    public void onActivityCreating()
    {

    }

    @Override
    public void onActivityResumed()
    {
        resume();
    }

    @Override
    public void onActivityResuming()
    {

    }

    @Override
    public void onActivityStopped(boolean isFinishing)
    {

    }

    @Override
    public void onActivityPausing(boolean isFinishing)
    {
        pause();
    }

    @Override
    public void onActivityDestroyed(boolean isFinishing)
    {

    }

}
