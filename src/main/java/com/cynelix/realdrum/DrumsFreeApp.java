/*
 * initGame makes the GL activity full screen and keeps the screen on, then installs a
 * SimpleDrumScreenProvider built with "screen_Menu" to supply screens.
 */
package com.cynelix.realdrum;

import com.prinetra.drum_kit_library.SimpleDrumScreenProvider;

import welritor.dev.engine.core.Engine;
import welritor.dev.engine.core.GameApp;

public class DrumsFreeApp extends GameApp {
    @Override
    protected void initGame() {
        Engine engine = getEngine();
        engine.setGLActivityFullScreen();
        engine.setGLActivityKeepScreenOn();

        engine.setScreenProvider(
                new SimpleDrumScreenProvider("screen_Menu"));
    }
}
