package com.cynelix.realdrum;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;


import java.util.List;

import standin.FakeGLSurfaceView;
import welritor.dev.engine.core.App;
import welritor.dev.engine.core.Screen;
import welritor.dev.engine.core.TextFile;
import welritor.dev.engine.glview.GL2View;
import welritor.dev.engine.sprites.ExtendedSprite;
import welritor.dev.engine.sprites.RScreen;
import welritor.dev.engine.sprites.Screens;
import welritor.dev.lib.math.Rect2;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Drives MainActivity as a user does: fingers on the GL view, keys, and waits for the GL thread. */
public class Driver {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final GL2View view;

    private Driver(ActivityController<MainActivity> controller) {
        this.controller = controller;
        activity = controller.get();
        view = (GL2View) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Launches MainActivity and waits for the menu. */
    public static Driver start() {
        useThisAppsFiles();
        Driver driver = new Driver(Robolectric.buildActivity(MainActivity.class).setup());
        driver.waitForScreen("screen_Menu");
        return driver;
    }

    /**
     * TextFile keeps the context of the first Application of the JVM in a static field, while
     * Robolectric builds a new Application, with its own files folder, for each test: point that
     * context's files folder at this test's, so saves neither leak between tests nor miss this app.
     */
    private static void useThisAppsFiles() {
        Context first = ReflectionHelpers.getStaticField(TextFile.class, "applicationContext");
        ReflectionHelpers.setField(((ContextWrapper) first).getBaseContext(), "mFilesDir",
                RuntimeEnvironment.getApplication().getFilesDir());
    }

    /** Launches MainActivity, picks a kit by its menu button and waits for its screen. */
    public static Driver startKit(String button, String screen) {
        Driver driver = start();
        driver.openKit(button, screen);
        return driver;
    }

    /** Picks a kit by its menu button and waits for its screen. */
    public void openKit(String button, String screen) {
        tap(this.<ExtendedSprite>object(button));
        waitForScreen(screen);
    }

    /** Leaves a kit for the menu: two Backs. */
    public void toMenu() {
        back();
        back();
        waitForScreen("screen_Menu");
    }

    public FakeGLSurfaceView gl() {
        return FakeGLSurfaceView.of(view);
    }

    /** Runs what is posted to the UI thread and lets the GL thread draw a few frames. */
    public void settle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            gl().awaitFrames(2);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("GL thread failed", gl().getGLThreadFailure());
    }

    public Screen screen() {
        return App.getInstance().getEngine().getScreen();
    }

    public RScreen rscreen() {
        return (RScreen) screen();
    }

    public String screenName() {
        Screen screen = screen();
        return screen == null ? null : Screens.name(screen);
    }

    public void waitForScreen(String name) {
        for (int i = 0; i < 200; i++) {
            settle();
            if (name.equals(screenName()))
                return;
        }
        fail("screen " + name + " did not show; showing " + screenName());
    }

    @SuppressWarnings("unchecked")
    public <T> T object(String name) {
        return (T) Screens.loader(screen()).getObject(name);
    }

    /** The view point of a world point of the current screen. */
    public float[] toView(float worldX, float worldY) {
        Rect2 world = rscreen().getWorldBounds();
        float x = (worldX - world.left()) / world.width() * view.getWidth();
        float y = (worldY - world.bottom()) / world.height() * view.getHeight();
        return new float[]{x, view.getHeight() - 1 - y};
    }

    /** One event of the fingers pointerId, pointerId + 1, ... at the world points x, y given in turn. */
    public void touch(int action, int pointerId, float... worldXY) {
        int n = worldXY.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            float[] p = toView(worldXY[2 * i], worldXY[2 * i + 1]);
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = pointerId + i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = p[0];
            coords[i].y = p[1];
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        assertTrue(view.dispatchTouchEvent(event));
        event.recycle();
    }

    /** A finger down and up on a world point, with frames drawn between. */
    public void tap(float worldX, float worldY) {
        touch(MotionEvent.ACTION_DOWN, 0, worldX, worldY);
        settle();
        touch(MotionEvent.ACTION_UP, 0, worldX, worldY);
        settle();
    }

    public void tap(ExtendedSprite sprite) {
        tap(sprite.posX(), sprite.posY());
    }

    /** Drags a finger from one world point to another in a few moves. */
    public void drag(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, 0, fromX, fromY);
        settle();
        for (int i = 1; i <= 4; i++) {
            touch(MotionEvent.ACTION_MOVE, 0, fromX + (toX - fromX) * i / 4, fromY + (toY - fromY) * i / 4);
            settle();
        }
        touch(MotionEvent.ACTION_UP, 0, toX, toY);
        settle();
    }

    /** Button i of the kit's left panel: REC, PLAY, STOP, REPEAT, SAVE, LOAD, MOVE, MIXER, MENU. */
    public <T extends ExtendedSprite> T panelButton(int i) {
        return ReflectionHelpers.<List<T>>getField(ReflectionHelpers.getField(screen(), "buttonsPanel"), "buttons").get(i);
    }

    /** Slides the kit's left panel in with its menu button and waits until it stands. */
    public void openPanel() {
        tap(this.<ExtendedSprite>panelButton(8));
        float x = Float.NaN;
        for (int i = 0; i < 500 && (x != this.<ExtendedSprite>panelButton(0).posX() || x < rscreen().getWorldBounds().left()); i++) {
            x = this.<ExtendedSprite>panelButton(0).posX();
            settle();
        }
    }

    /** The Back key, through the activity as the system delivers it. */
    public void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

}
