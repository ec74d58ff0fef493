/*
 * Couples an Android activity, its GL render thread and engine code that may run on other threads.
 * Calls from any thread go into locked swap buffers: UI messages are drained on the UI thread by
 * processUIMessages, and GL, touch, key and engine messages are drained on the GL thread by
 * processGLMessages at the start of each fireRender. The activity's lifecycle callbacks fan out to
 * listeners from last to first. glPause blocks the UI thread until the GL thread has paused the
 * current screen. Each frame may swap screens, reload GL state and then call the current screen's
 * frame with the elapsed seconds.
 */
package welritor.dev.engine.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.util.DisplayMetrics;

import welritor.dev.lib.debug.FPS;
import welritor.dev.lib.debug.Log;
import welritor.dev.lib.gl.GL2;
import welritor.dev.lib.utils.SimpleList;
import welritor.dev.lib.utils.SwapBuffer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class EngineImpl implements Engine, GLHub {

    // UI Activity -------------------------------------------------------------------------------

    private WeakReference<GLActivity> glActivityWeakReference = null;

    @Override
    public void registerGLActivity(GLActivity glActivity) {
        // Only a weak reference is held, so a finished activity can be collected; lookups then see
        // null.
        glActivityWeakReference = new WeakReference<GLActivity>(glActivity);
    }

    private void removeGLActivity() {
        if (glActivityWeakReference != null) {
            // fireActivityDestroyed calls this, after which getGLActivity throws and every
            // tryGetGLActivity caller skips its work.
            glActivityWeakReference.clear();
            glActivityWeakReference = null;
        }
    }

    /**
     * Throws both when nothing was registered and when the weak reference was cleared. Use
     * tryGetGLActivity where a missing activity is allowed.
     */
    private GLActivity getGLActivity() {
        if (glActivityWeakReference == null)
            throw new RuntimeException(
                    "GLActivity не зарегистрирована");

        GLActivity glActivity = glActivityWeakReference.get();
        if (glActivity == null)
            throw new RuntimeException(
                    "GLActivity не зарегистрирована");

        return glActivity;
    }

    private GLActivity tryGetGLActivity() {
        return (glActivityWeakReference == null) ? null : glActivityWeakReference.get();
    }

    EngineImpl(Context context) {
        applicationContext = context;
        assetManager = applicationContext.getAssets();
    }

    private final Context applicationContext;

    private final AssetManager assetManager;

    @Override
    public Context getAppContext() {
        return applicationContext;
    }

    @Override
    public Context getContext() {
        // Unlike getAppContext, this needs a live registered activity and throws otherwise.
        return getGLActivity().getContext();
    }

    @Override
    public AssetManager getAssets() {
        return assetManager;
    }

    @Override
    public InputStream getAssetFile(String fileName) {
        try {
            return assetManager.open(fileName);
        } catch (IOException e) {
            // A missing or unreadable asset surfaces as an unchecked exception wrapping the
            // IOException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public float getDisplaySize() {
        // Width and height are converted to inches with the physical dpi, and the diagonal is
        // rounded to one decimal after scaling by 10.11.
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        double w = dm.widthPixels / dm.xdpi;
        double h = dm.heightPixels / dm.ydpi;
        // Example: w = 2.5 and h = 4.5 give a diagonal of sqrt(26.5) ≈ 5.148; times 10.11 ≈ 52.04,
        // plus 0.5 gives 52.54, truncated to 52, so the method returns 5.2.
        int d = (int) (Math.sqrt((w * w) + (h * h)) * 10.11 + 0.5);
        return ((float) d) / 10;
    }

    @Override
    public int getResIdentifier(String name, String type) {
        if (name == null)
            throw new NullPointerException("name == null");
        if (type == null)
            throw new NullPointerException("type == null");

        Context context = getContext();
        // getIdentifier returns 0 when nothing matches, which is why 0 is treated as failure
        // below.
        int result = context.getResources().getIdentifier(name, type, context.getPackageName());
        if (result == 0)
            throw new RuntimeException(
                    "Не найден ресурс: type = '" + type + "' name = '" + name
                            + "' package = '" + context.getPackageName() + "'");
        return result;
    }

    // Runnable ----------------------------------------------------------------------------------

    private final Handler uiHandler = new Handler();

    /**
     * Records the thread that built the engine, and new Handler() binds to that thread's Looper.
     * The engine must therefore be constructed on the UI thread for runOnUIThread to be correct.
     */
    private final Thread uiThread = Thread.currentThread();

    @Override
    public void runOnUIThread(Runnable r) {
        // On the UI thread the runnable runs at once and synchronously; from any other thread it
        // is posted and runs later.
        if (Thread.currentThread() == uiThread)
            r.run();
        else
            uiHandler.post(r);
    }

    // UI Msg Box --------------------------------------------------------------------------------

    private final Object uiLock = new Object();

    @Override
    public void toastLong(String message) {
        addUIMessage(UIMsg.Type.TOAST_LONG, message);
    }

    @Override
    public void toastShort(String message) {
        addUIMessage(UIMsg.Type.TOAST_SHORT, message);
    }

    /**
     * Usable from any thread. The entry is filled under uiLock, then processing is scheduled on
     * the UI thread, so a call made on the UI thread takes effect before this method returns.
     */
    private void addUIMessage(UIMsg.Type type, Object o) {
        synchronized (uiLock) {
            // add hands back a reusable entry created by the factory below, which is filled in
            // place.
            UIMsg uiMsg = uiMsgBufferShared.add();
            uiMsg.type = type;
            uiMsg.object = o;
        }
        runOnUIThread(runProcessUIMessages);
    }

    private final SwapBuffer<UIMsg> uiMsgBufferShared = new SwapBuffer<UIMsg>(
        new SwapBuffer.Factory<UIMsg>() {
            @Override
            public UIMsg create() {
                return new UIMsg();
            }
        }
    );

    private final Runnable runProcessUIMessages = new Runnable() {
        @Override
        public void run() {
            processUIMessages();
        }
    };

    @Override
    public void setGLActivityFullScreen() {
        // Only recorded here. fireActivityCreating applies it to the next activity that is
        // created.
        flagFullScreen = true;
    }

    @Override
    public void setGLActivityKeepScreenOn() {
        flagKeepScreenOn = true;
    }

    private final Runnable runFinishGLActivityFromUI = new Runnable() {
        @Override
        public void run() {
            finishGLActivityFromUI();
        }
    };

    private final Runnable runSetRequestedOrientationFromUI = new Runnable() {
        @Override
        public void run() {
            setRequestedOrientationFromUI();
        }
    };

    private final Runnable runResetRequestedOrientationFromUI = new Runnable() {
        @Override
        public void run() {
            resetRequestedOrientationFromUI();
        }
    };

    private void finishGLActivityFromUI() {
        GLActivity glActivity = tryGetGLActivity();
        if (glActivity != null)
            glActivity.finish();
    }

    private void toastLongFromUI(String message) {
        GLActivity glActivity = tryGetGLActivity();
        if (glActivity != null)
            glActivity.toastLong(message);
    }

    private void toastShortFromUI(String message) {
        GLActivity glActivity = tryGetGLActivity();
        if (glActivity != null)
            glActivity.toastShort(message);
    }

    private void setRequestedOrientationFromUI() {
        // The flag is kept so fireActivityCreating reapplies requestedOrientation to a newly
        // created activity.
        flagCustomOrientation = true;
        GLActivity glActivity = tryGetGLActivity();
        if (glActivity != null)
            glActivity.setRequestedOrientation(requestedOrientation);
    }

    private void resetRequestedOrientationFromUI() {
        flagCustomOrientation = false;
        GLActivity glActivity = tryGetGLActivity();
        // Restores the orientation that the activity reported when it was created.
        if (glActivity != null)
            glActivity.setRequestedOrientation(origOrientation);
    }

    /**
     * Volatile because setRequestedOrientation may write it from any thread while the UI thread
     * reads it.
     */
    private volatile int requestedOrientation = -1;
    private boolean flagFullScreen = false;
    private boolean flagKeepScreenOn = false;
    private boolean flagCustomOrientation = false;
    /**
     * Stays at -1 until the first fireActivityCreating records the activity's own orientation.
     */
    private int origOrientation = -1;

    @Override
    public int getRequestedOrientation() {
        return requestedOrientation;
    }

    @Override
    public void setRequestedOrientation(int value) {
        // The value is stored before the UI runnable is scheduled, so the runnable always sees the
        // latest value.
        requestedOrientation = value;
        runOnUIThread(runSetRequestedOrientationFromUI);
    }

    @Override
    public void resetRequestedOrientation() {
        // Does not change requestedOrientation; it only clears the custom flag and restores
        // origOrientation.
        runOnUIThread(runResetRequestedOrientationFromUI);
    }

    @Override
    public void finishGLActivity() {
        runOnUIThread(runFinishGLActivityFromUI);
    }

    private void processUIMessages() {
        SimpleList<UIMsg> list;

        synchronized (uiLock) {
            // The swap happens under uiLock, so producers can keep adding while the swapped-out
            // list is processed outside the lock.
            list = uiMsgBufferShared.swap();
        }

        int cnt = list.length();

        for (int i = 0; i < cnt; ++i) {
            UIMsg uiMsg = list.get(i);
            switch (uiMsg.type) {
                case REGISTER_KEY_LISTENER: {
                    KeyListener keyListener = (KeyListener) uiMsg.object;
                    // Listener lists are changed only here, on the UI thread, which is also where
                    // the fire* methods walk them.
                    keyListeners.add(keyListener);
                    break;
                }

                case REMOVE_KEY_LISTENER: {
                    KeyListener keyListener = (KeyListener) uiMsg.object;
                    keyListeners.remove(keyListener);
                    break;
                }

                case REGISTER_TOUCH_LISTENER: {
                    TouchListener touchListener = (TouchListener) uiMsg.object;
                    touchListeners.add(touchListener);
                    break;
                }

                case REMOVE_TOUCH_LISTENER: {
                    TouchListener touchListener = (TouchListener) uiMsg.object;
                    touchListeners.remove(touchListener);
                    break;
                }

                case REGISTER_GL_ACTIVITY_LISTENER: {
                    GLActivityListener viewListener = (GLActivityListener) uiMsg.object;
                    viewListeners.add(viewListener);
                    break;
                }

                case REMOVE_GL_ACTIVITY_LISTENER: {
                    GLActivityListener viewListener = (GLActivityListener) uiMsg.object;
                    viewListeners.remove(viewListener);
                    break;
                }

                case TOAST_LONG: {
                    toastLongFromUI((String) uiMsg.object);
                    break;
                }

                case TOAST_SHORT: {
                    toastShortFromUI((String) uiMsg.object);
                    break;
                }

                default:
                    throw new RuntimeException("Unknown UIMsg.type");
            }

            // Clearing the reference lets the reused entry stop holding the listener or message
            // string.
            uiMsg.object = null;
        }
    }

    private static class UIMsg {
        private Object object;

        private enum Type {
            REGISTER_KEY_LISTENER,
            REMOVE_KEY_LISTENER,
            REGISTER_TOUCH_LISTENER,
            REMOVE_TOUCH_LISTENER,
            REGISTER_GL_ACTIVITY_LISTENER,
            REMOVE_GL_ACTIVITY_LISTENER,
            TOAST_LONG,
            TOAST_SHORT
        }

        private Type type;
    }

    // Touch and Key Listeners -------------------------------------------------------------------

    private final SimpleList<KeyListener> keyListeners = new SimpleList<KeyListener>();

    private final SimpleList<TouchListener> touchListeners = new SimpleList<TouchListener>();

    /**
     * GLActivityListener instances, notified from last to first by every fireActivity* method.
     */
    private final SimpleList<GLActivityListener> viewListeners = new SimpleList<GLActivityListener>();

    @Override
    public void registerTouchListener(TouchListener listener) {
        addUIMessage(UIMsg.Type.REGISTER_TOUCH_LISTENER, listener);
    }

    @Override
    public void removeTouchListener(TouchListener listener) {
        addUIMessage(UIMsg.Type.REMOVE_TOUCH_LISTENER, listener);
    }

    @Override
    public void registerKeyListener(KeyListener listener) {
        addUIMessage(UIMsg.Type.REGISTER_KEY_LISTENER, listener);
    }

    @Override
    public void removeKeyListener(KeyListener listener) {
        addUIMessage(UIMsg.Type.REMOVE_KEY_LISTENER, listener);
    }
    @Override
    public void registerGLActivityListener(GLActivityListener listener) {
        addUIMessage(UIMsg.Type.REGISTER_GL_ACTIVITY_LISTENER, listener);
    }

    @Override
    public void removeGLActivityListener(GLActivityListener listener) {
        addUIMessage(UIMsg.Type.REMOVE_GL_ACTIVITY_LISTENER, listener);
    }

    @Override
    public void fireActivityCreating() {
        GLActivity glActivity = getGLActivity();
        if (flagFullScreen)
            glActivity.setFullScreen();
        if (flagKeepScreenOn)
            glActivity.setKeepScreenOn();
        // Captured before any custom orientation is applied, so resetRequestedOrientation can
        // restore the activity's own value.
        origOrientation = glActivity.getRequestedOrientation();
        if (flagCustomOrientation)
            glActivity.setRequestedOrientation(requestedOrientation);
        // Listeners run from last to first, so the most recently registered one is notified first.
        for (int i = viewListeners.length() - 1; i >= 0; --i)
            viewListeners.get(i).onActivityCreating();
    }

    @Override
    public void fireActivityResuming() {
        for (int i = viewListeners.length() - 1; i >= 0; --i)
            viewListeners.get(i).onActivityResuming();
        // Runs after the listeners; it re-enables GL message processing so the next frame resumes
        // the screen.
        glResume();
    }

    @Override
    public void fireActivityResumed() {
        for (int i = viewListeners.length() - 1; i >= 0; --i)
            viewListeners.get(i).onActivityResumed();
    }

    @Override
    public void fireActivityPausing(boolean isFinishing) {
        for (int i = viewListeners.length() - 1; i >= 0; --i)
            viewListeners.get(i).onActivityPausing(isFinishing);
        // Runs after the listeners and blocks until the GL thread has paused the current screen,
        // unless GL is not running.
        glPause();
    }

    @Override
    public void fireActivityStopped(boolean isFinishing) {
        for (int i = viewListeners.length() - 1; i >= 0; --i)
            viewListeners.get(i).onActivityStopped(isFinishing);
    }

    @Override
    public void fireActivityDestroyed(boolean isFinishing) {
        for (int i = viewListeners.length() - 1; i >= 0; --i)
            viewListeners.get(i).onActivityDestroyed(isFinishing);
        // Drops the activity last, after listeners that may still need getContext.
        removeGLActivity();
    }

    @Override
    public void fireTouchDown(int pointerId, float x, float y) {
        for (int i = touchListeners.length() - 1; i >= 0; --i)
            touchListeners.get(i).onTouchDown(pointerId, x, y);
        // UI listeners see the event first; the GL copy is dropped if GL processing is currently
        // off.
        addGLTouch(TouchMsg.Type.DOWN, pointerId, x, y);
    }

    @Override
    public void fireTouchUp(int pointerId, float x, float y) {
        for (int i = touchListeners.length() - 1; i >= 0; --i)
            touchListeners.get(i).onTouchUp(pointerId, x, y);
        addGLTouch(TouchMsg.Type.UP, pointerId, x, y);
    }

    @Override
    public void fireTouchMove(int pointerId, float x, float y) {
        // Moves go only to the GL side; no UI touch listener callback exists for them.
        addGLTouch(TouchMsg.Type.MOVE, pointerId, x, y);
    }

    @Override
    public boolean fireMenuDown() {
        // The key is queued for the GL thread before the UI listeners run, even if one of them
        // consumes the event.
        addGLKeyMessage(KeyMsg.Key.MENU);

        // Stops at the first listener, counting from the end, that returns true, and reports the
        // key as handled.
        for (int i = keyListeners.length() - 1; i >= 0; --i)
            if (keyListeners.get(i).onMenuDown())
                return true;
        return false;
    }

    @Override
    public boolean fireBackDown() {
        addGLKeyMessage(KeyMsg.Key.BACK);

        for (int i = keyListeners.length() - 1; i >= 0; --i)
            if (keyListeners.get(i).onBackDown())
                return true;
        return false;
    }

    // GL ----------------------------------------------------------------------------------------

    @Override
    public void requestRender() {
        // Silently does nothing if no activity is alive.
        GLActivity glActivity = tryGetGLActivity();
        if (glActivity != null)
            glActivity.requestRender();
    }

    @Override
    public void queueGLEvent(Runnable runnable) {
        GLActivity glActivity = tryGetGLActivity();
        if (glActivity != null)
            glActivity.queueEvent(runnable);
        else
            // Этот Case требуется когда glActivity закрылась, а GL еще не остановлен.
            // Тогда он завершит текущую итерацию и получит Message "QUEUE_EVENT".
            addGLMessage(GLMsg.Type.QUEUE_EVENT, runnable);
    }

    private final Object glLock = new Object();

    private final SwapBuffer<GLMsg> glMsgBufferShared = new SwapBuffer<GLMsg>(
        new SwapBuffer.Factory<GLMsg>() {
            @Override
            public GLMsg create() {
                return new GLMsg();
            }
        }
    );

    private final SwapBuffer<TouchMsg> touchMsgBufferShared = new SwapBuffer<TouchMsg>(
        new SwapBuffer.Factory<TouchMsg>() {
            @Override
            public TouchMsg create() {
                return new TouchMsg();
            }
        }
    );

    private final SwapBuffer<KeyMsg> keyMsgBufferShared = new SwapBuffer<KeyMsg>(
        new SwapBuffer.Factory<KeyMsg>() {
            @Override
            public KeyMsg create() {
                return new KeyMsg();
            }
        }
    );

    private final SwapBuffer<EngineMsg> engineMsgBufferShared = new SwapBuffer<EngineMsg>(
        new SwapBuffer.Factory<EngineMsg>() {
            @Override
            public EngineMsg create() {
                return new EngineMsg();
            }
        }
    );

    private boolean flagProcessMsgRequestedShared = false;
    private boolean flagProcessMsgShared = false;
    private boolean flagResumingShared = false;
    private boolean flagPausingShared = false;
    private boolean flagGlRunningShared = false;

    /**
     * The message is always buffered. A render is requested only while processing is on and no
     * request is pending yet; otherwise the message waits for the next frame.
     */
    private void addGLMessage(GLMsg.Type type, Object object) {
        synchronized (glLock) {
            GLMsg glMsg = glMsgBufferShared.add();
            glMsg.type = type;
            glMsg.object = object;

            if (!flagProcessMsgShared)
                return;

            // This flag merges many messages into one requestRender until processGLMessages clears
            // it.
            if (!flagProcessMsgRequestedShared)
                flagProcessMsgRequestedShared = true;
            else
                return;
        }
        requestRender();
    }

    private void addGLTouch(TouchMsg.Type type, int pointerId, float x, float y) {
        synchronized (glLock) {
            // Unlike addGLMessage, touches are dropped rather than buffered while GL processing is
            // off.
            if (!flagProcessMsgShared)
                return;

            TouchMsg touchMsg = touchMsgBufferShared.add();
            touchMsg.type = type;
            touchMsg.pointerId = pointerId;
            touchMsg.pos.set(x, y);

            if (!flagProcessMsgRequestedShared)
                flagProcessMsgRequestedShared = true;
            else
                return;
        }
        requestRender();
    }

    private void addGLKeyMessage(KeyMsg.Key key) {
        synchronized (glLock) {
            // Key presses are likewise dropped while GL processing is off.
            if (!flagProcessMsgShared)
                return;

            KeyMsg keyMsg = keyMsgBufferShared.add();
            keyMsg.key = key;

            if (!flagProcessMsgRequestedShared)
                flagProcessMsgRequestedShared = true;
            else
                return;
        }
        requestRender();
    }

    @Override
    public void addMsg(EngineMsg.Type type, int code, Object obj_1, Object obj_2) {
        // Engine messages are always buffered, like GL messages, and are dispatched when the GL
        // thread next processes messages.
        synchronized (glLock) {
            EngineMsg engineMsg = engineMsgBufferShared.add();
            engineMsg.type = type;
            engineMsg.code = code;
            engineMsg.obj_1 = obj_1;
            engineMsg.obj_2 = obj_2;

            if (!flagProcessMsgShared)
                return;

            if (!flagProcessMsgRequestedShared)
                flagProcessMsgRequestedShared = true;
            else
                return;
        }
        requestRender();
    }

    // GL Thread ---------------------------------------------------------------------------------

    private void glPause() {
        // Runs on the UI thread from fireActivityPausing.
        boolean flagProcessMsgRequested;

        synchronized (glLock) {
            flagProcessMsgShared = false;
            flagResumingShared = false;
            // Processing stops at once, so later touches and keys are dropped and other messages
            // only buffer until glResume.
            flagPausingShared = true;

            // If the GL thread is not running there is no screen to pause, so nothing is awaited.
            if (!flagGlRunningShared)
                return;

            flagProcessMsgRequested = flagProcessMsgRequestedShared;
            // Marks a request pending so message producers do not request renders during the
            // pause.
            flagProcessMsgRequestedShared = true;
        }

        // Requests a render only when none is pending yet, so the GL thread wakes up and processes
        // the pause.
        if (!flagProcessMsgRequested)
            requestRender();

        synchronized (glLock) {
            // Waits until processGLMessages clears flagGlRunningShared and calls notifyAll after
            // pausing the screen. An interrupt is only logged and the wait goes on.
            while (flagGlRunningShared) {
                try {
                    glLock.wait();
                } catch (InterruptedException e) {
                    Log.e("Оно всё таки случилось!");
                }
            }
        }
    }

    private void glResume() {
        synchronized (glLock) {
            // The pending-request flag is set here too, so producers will not call requestRender
            // until the GL thread processes messages again.
            flagProcessMsgShared = true;
            flagResumingShared = true;
            flagPausingShared = false;
            flagProcessMsgRequestedShared = true;
        }
    }

    // Queued for the GL thread, which applies them in order in processGLMessages.

    @Override
    public void registerGLListener(GLListener listener) {
        // Applied on the GL thread, where the listener is added and attach is called.
        addGLMessage(GLMsg.Type.REGISTER_GL_LISTENER, listener);
    }

    @Override
    public void removeGLListener(GLListener listener) {
        addGLMessage(GLMsg.Type.REMOVE_GL_LISTENER, listener);
    }

    @Override
    public void registerEngineMsgHandler(EngineMsgHandler handler) {
        addGLMessage(GLMsg.Type.REGISTER_MESSAGE_HANDLER, handler);
    }

    @Override
    public void removeEngineMsgHandler(EngineMsgHandler handler) {
        addGLMessage(GLMsg.Type.REMOVE_MESSAGE_HANDLER, handler);
    }

    @Override
    public void setScreenProvider(ScreenProvider screenProvider) {
        addGLMessage(GLMsg.Type.SET_SCREEN_PROVIDER, screenProvider);
    }

    @Override
    public void setScreen(Object obj) {
        // The object is passed to the ScreenProvider with Reason.DO_CHANGE_SCREEN during the next
        // frame; a Screen set directly in the same batch takes precedence.
        addGLMessage(GLMsg.Type.REQUEST_SCREEN, obj);
    }

    @Override
    public void setScreen(Screen screen) {
        addGLMessage(GLMsg.Type.SET_SCREEN, screen);
    }

    @Override
    public Screen getScreen() {
        // Returns the screen that was current at the last frame; screens set since then are still
        // pending.
        return currentScreen;
    }

    private final SimpleList<GLListener> glListeners = new SimpleList<GLListener>();

    private final SimpleList<EngineMsgHandler> engineMsgHandlers = new SimpleList<EngineMsgHandler>();

    private boolean flagPaused = false;
    private boolean flagGLInit = false;
    private boolean flagGLSize = false;
    private int glWidth = 0, glHeight = 0;

    /**
     * Reset on resume so the first frame delta does not include the paused time.
     */
    private long lastFrameTime = System.nanoTime();

    private Screen newScreen = null;
    // Written on the GL thread, read by getScreen from the UI thread too.
    private volatile Screen currentScreen = null;
    /**
     * Pending argument for the ScreenProvider; it is cleared once a screen is built from it or a
     * direct Screen overrides it.
     */
    private Object newScreenObject = null;

    /**
     * Starts as a provider of the NullScreenProvider type, so the first frame can always ask it
     * for a default screen.
     */
    private ScreenProvider screenProvider = new ScreenProvider.NullScreenProvider();

    private final ScreenBounds screenBounds = new ScreenBounds();
    private final Touches touches = new Touches();
    private final KeyMessages keyMessages = new KeyMessages();

    @Override
    public ScreenBounds getScreenBounds() {
        return screenBounds;
    }

    @Override
    public Touches getTouches() {
        return touches;
    }

    @Override
    public KeyMessages getKeyMessages() {
        return keyMessages;
    }

    /**
     * Runs on the GL thread at the start of every fireRender. Flag transitions and buffer swaps
     * happen under glLock; listeners, handlers and screens are called outside it, so producers are
     * never blocked by engine code.
     */
    private void processGLMessages() {
        boolean flagPausing = false, flagResuming = false;
        SimpleList<GLMsg> list;
        SimpleList<EngineMsg> engineMsgList;

        synchronized (glLock) {
            // Clearing this flag lets the next message added by another thread request a fresh
            // render.
            flagProcessMsgRequestedShared = false;

            if (flagPausingShared) {
                if (flagGlRunningShared)
                    flagPausing = true;
                else
                    flagPaused = true;
                flagPausingShared = false;
            } else
            if (flagResumingShared) {
                touches.setTouchMsgList(touchMsgBufferShared.swap());
                keyMessages.setKeyMsgList(keyMsgBufferShared.swap());

                flagGlRunningShared = true;
                flagResuming = true;
                flagPaused = false;
                // Restarts frame timing and the FPS counter so the first delta after resume stays
                // small.
                lastFrameTime = System.nanoTime();
                FPS.reset();

                flagResumingShared = false;
            }

            // While paused, GL and engine messages stay in their buffers and are not dispatched.
            if (flagPaused)
                return;

            touches.setTouchMsgList(touchMsgBufferShared.swap());
            keyMessages.setKeyMsgList(keyMsgBufferShared.swap());

            list = glMsgBufferShared.swap();
            engineMsgList = engineMsgBufferShared.swap();
        }

        for (int i = 0, cnt = list.length(); i < cnt; ++i) {
            GLMsg glMsg = list.get(i);
            // Messages are applied in the order they were added, so a register followed by a
            // remove in one batch leaves the listener detached.
            switch (glMsg.type) {
                case REGISTER_GL_LISTENER: {
                    GLListener listener = (GLListener) glMsg.object;
                    glListeners.add(listener);
                    listener.attach();
                    break;
                }

                case REMOVE_GL_LISTENER: {
                    GLListener listener = (GLListener) glMsg.object;
                    glListeners.remove(listener);
                    listener.detach();
                    break;
                }

                case REGISTER_MESSAGE_HANDLER: {
                    EngineMsgHandler handler = (EngineMsgHandler) glMsg.object;
                    engineMsgHandlers.add(handler);
                    break;
                }

                case REMOVE_MESSAGE_HANDLER: {
                    EngineMsgHandler handler = (EngineMsgHandler) glMsg.object;
                    engineMsgHandlers.remove(handler);
                    break;
                }

                case SET_SCREEN: {
                    newScreen = (Screen) glMsg.object;
                    break;
                }

                case REQUEST_SCREEN: {
                    newScreenObject = glMsg.object;
                    break;
                }

                case SET_SCREEN_PROVIDER: {
                    screenProvider = (ScreenProvider) glMsg.object;
                    break;
                }

                case QUEUE_EVENT: {
                    Runnable r = (Runnable) glMsg.object;
                    // Queued events run here on the GL thread, in message order, before engine
                    // messages are dispatched.
                    r.run();
                    break;
                }

                default:
                    throw new RuntimeException("Unknown GLMsg.type");
            }
            glMsg.object = null;
        }

        for (int i = 0, cnt = engineMsgList.length(); i < cnt; ++i) {
            EngineMsg engineMsg = engineMsgList.get(i);

            // Handlers are asked from last to first, and the first one returning true consumes the
            // message.
            for (int j = engineMsgHandlers.length() - 1; j >= 0; --j) {
                if (engineMsgHandlers.get(j).handleMsg(engineMsg))
                    break;
            }

            engineMsg.obj_1 = null;
            engineMsg.obj_2 = null;
        }

        // Setting the screen that is already current is ignored, so it is not deactivated and then
        // reactivated.
        if (newScreen != null && newScreen == currentScreen)
            newScreen = null;

        // Only reached when no screen exists and none is pending, which is the first frame unless
        // a screen was set before it.
        if (newScreen == null && currentScreen == null && newScreenObject == null) {
            // Это самый первый запуск - надо создать начальный экран.
            newScreen = screenProvider.getScreen(ScreenProvider.Reason.GET_DEFAULT_SCREEN,
                null, screenBounds);
            if (newScreen == null)
                throw new RuntimeException("screenProvider returned null");
        }

        // A direct Screen overrides a pending request object from the same or an earlier batch.
        if (newScreen != null && newScreenObject != null)
            newScreenObject = null;

        // Any GL reset, size change or screen switch runs one pass over the GL listeners and the
        // screens.
        if (flagGLInit || flagGLSize || newScreen != null || newScreenObject != null) {
            boolean flagCurrentScreenAttached = false;
            boolean flagNewScreenAttached = false;

            for (int i = glListeners.length() - 1; i >= 0; --i) {
                GLListener listener = glListeners.get(i);

                // Screens that are also registered GL listeners are skipped here and handled
                // below, so their resetGL or size calls are not doubled.
                if (listener == currentScreen)
                    flagCurrentScreenAttached = true;
                else
                if (listener == newScreen)
                    flagNewScreenAttached = true;
                else {
                    if (flagGLInit)
                        listener.resetGL();
                    if (flagGLSize)
                        listener.size(glWidth, glHeight);
                }
            }

            if (newScreen != null || newScreenObject != null) {

                if (currentScreen !=  null) {
                    // On a fresh surface the old screen only resets; otherwise it unloads its GL
                    // resources before being deactivated.
                    if (flagGLInit)
                        currentScreen.resetGL();
                    else
                        currentScreen.unloadGL();
                    currentScreen.deactivate();
                    // A screen that is still registered as a GL listener stays attached and only
                    // stops being current.
                    if (!flagCurrentScreenAttached)
                        currentScreen.detach();
                }

                if (newScreenObject != null) {
                    // The provider builds the screen from the request object and the current
                    // bounds; returning null is fatal.
                    newScreen = screenProvider.getScreen(ScreenProvider.Reason.DO_CHANGE_SCREEN,
                        newScreenObject, screenBounds);
                    if (newScreen == null)
                        throw new RuntimeException("screenProvider returned null");
                    newScreenObject = null;
                }

                currentScreen = newScreen;
                newScreen = null;

                // The order matters: attach, then activate, then loadGL, then size with the
                // current surface dimensions.
                if (!flagNewScreenAttached)
                    currentScreen.attach();
                currentScreen.activate();
                currentScreen.loadGL();
                currentScreen.size(glWidth, glHeight);
                // A screen activated during a resume frame skips the resume call at the end.
                flagResuming = false;

            } else {

                if (currentScreen != null) {
                    if (flagGLInit) {
                        // A new surface invalidates GL objects, so the same screen resets and then
                        // reloads them.
                        currentScreen.resetGL();
                        currentScreen.loadGL();
                    }
                }

                if (currentScreen != null && flagGLSize)
                    currentScreen.size(glWidth, glHeight);
            }

            // Cleared only after the pass, so a reset or size change that arrives while no screen
            // exists still reaches the listeners.
            flagGLInit = false;
            flagGLSize = false;
        }

        // Finishes a pause: the screen pauses first, then glPause on the UI thread is released.
        if (flagPausing) {
            if (currentScreen != null)
                currentScreen.pause();

            synchronized (glLock) {
                flagPaused = true;
                flagGlRunningShared = false;
                // Wakes the UI thread blocked in glPause.
                glLock.notifyAll();
            }

        } else
        if (flagResuming) {
            if (currentScreen != null)
                currentScreen.resume();
        }
    }

    private void checkConfig() {
        int[] max = new int[1];
        GL2.getIntegerV(GL2.Param.MAX_TEXTURE_SIZE, max, 0);
        // Fails at surface creation when the GL implementation cannot handle 2048-pixel textures.
        if (max[0] < 2048)
            throw new RuntimeException("Max support texture = " + max[0] +
                ".Texture 2048 not support.");
    }

    @Override
    public void fireRendererSurfaceCreated() {
        checkConfig();
        flagGLInit = true;
        // Zeroing the size makes the following fireRendererSurfaceChanged report a size change,
        // even if the new surface has the old dimensions.
        glWidth = 0;
        glHeight = 0;
    }

    @Override
    public void fireRendererSurfaceChanged(int width, int height) {
        // Zero sizes and repeated identical sizes are ignored. Example: after surface creation, a
        // change to 1080 by 1920 sets the flag, and the next frame calls size(1080, 1920) on the
        // listeners and the screen.
        if ((glWidth != width || glHeight != height) &&  width != 0 && height != 0) {
            flagGLSize = true;
            glWidth = width;
            glHeight = height;
            screenBounds.setSize(width, height);
        }
    }

    @Override
    public boolean fireRender() {
        processGLMessages();
        if (!flagPaused) {
            long currentTime = System.nanoTime();
            // Nanoseconds are converted to seconds; 16,666,667 ns becomes about 0.0167 s.
            float deltaTime = (currentTime - lastFrameTime) * 0.000000001f;
            lastFrameTime = currentTime;

            FPS.count();
            // The screen's frame result is returned to the caller; without a screen, or while
            // paused, the result is false.
            if (currentScreen != null)
                return currentScreen.frame(deltaTime);
            else
                return false;
        }
        return false;
    }

    private static class GLMsg {
        private Object object;

        private enum Type {
            REGISTER_GL_LISTENER,
            REMOVE_GL_LISTENER,
            REGISTER_MESSAGE_HANDLER,
            REMOVE_MESSAGE_HANDLER,
            SET_SCREEN,
            SET_SCREEN_PROVIDER,
            REQUEST_SCREEN,
            QUEUE_EVENT
        }

        private Type type;
    }

    // Service -----------------------------------------------------------------------------------

    private final Object servicesLock = new Object();

    private final Map<String, EngineService> services = new HashMap<String, EngineService>();

    @Override
    public EngineService getService(String serviceName) {
        synchronized (servicesLock) {
            // Reads and writes share one lock, so services can be added and looked up from any
            // thread.
            return services.get(serviceName);
        }
    }

    @Override
    public void addService(String serviceName, EngineService service) {
        synchronized (servicesLock) {
            // Adding under a name that is already used replaces the earlier service.
            services.put(serviceName, service);
        }
    }
}
