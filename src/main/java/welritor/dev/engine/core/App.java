package welritor.dev.engine.core;

import android.app.Application;

/**
 * The application: it is created before any activity, keeps itself as the single instance and
 * builds the game in init().
 */
public abstract class App extends Application {
	private static volatile App instance;

	public static App getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		init();
	}

	protected abstract void init();

	public abstract GLHub getGLHub();

	public abstract Engine getEngine();
}
