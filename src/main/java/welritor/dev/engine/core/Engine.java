/*
 * The engine interface that the rest of the code reaches through App.getInstance().getEngine(). It
 * covers listener registration and removal, message posting, the current screen, control of the
 * host activity, running code on the GL or UI thread, assets and resources, a string-keyed service
 * registry, and input snapshots.
 */
package welritor.dev.engine.core;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;

public interface Engine {

	public void registerGLActivityListener(GLActivityListener listener);

	public void registerGLListener(GLListener listener);

	public void registerTouchListener(TouchListener listener);

	public void registerKeyListener(KeyListener listener);

	public void registerEngineMsgHandler(EngineMsgHandler handler);

	public void removeGLActivityListener(GLActivityListener listener);

	public void removeGLListener(GLListener listener);

	public void removeTouchListener(TouchListener listener);

	public void removeKeyListener(KeyListener listener);

	public void removeEngineMsgHandler(EngineMsgHandler handler);

	/**
	 * GLManager posts texture messages from its loader thread through this call. They come back to
	 * it through its registered EngineMsgHandler.
	 */
	public void addMsg(EngineMsg.Type type, int code, Object obj_1, Object obj_2);

	public void setScreenProvider(ScreenProvider screenProvider);

	public void setScreen(Object obj);

	public void setScreen(Screen screen);

	public Screen getScreen();

	public int getRequestedOrientation();

	public void setRequestedOrientation(int requestedOrientation);

	public void setGLActivityKeepScreenOn();

	public void setGLActivityFullScreen();

	public void resetRequestedOrientation();

	public void finishGLActivity();

	public void requestRender();

	public void queueGLEvent(Runnable r);

	public void runOnUIThread(Runnable r);

	public void toastShort(String s);

	public void toastLong(String s);

	public Context getContext();

	public Context getAppContext();

	public AssetManager getAssets();

	public InputStream getAssetFile(String fName);

	/**
	 * ButtonExtended calls this with the type "drawable" to resolve a background by name.
	 */
	public int getResIdentifier(String resName, String resType);

	public float getDisplaySize();

	public ScreenBounds getScreenBounds();

	public void addService(String key, EngineService service);

	/**
	 * GLManager.getInstance treats a null result as "not yet registered" and creates the service.
	 */
	public EngineService getService(String key);

	public Touches getTouches();

	public KeyMessages getKeyMessages();

}
