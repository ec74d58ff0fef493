/*
 * Base for the kit-choice buttons. It keeps the owning MenuScreen for the subclasses' touch
 * handlers and rocks each button gently about its base angle.
 */
package com.cynelix.realdrum.menu;

import com.prinetra.drum_kit_library.screens.menu.MenuButton;

import welritor.dev.engine.loader.Loader;
import welritor.dev.lib.math.Random;

public abstract class DrumsMenuButton extends MenuButton
{
    protected MenuScreen screen;

    // random phase so the buttons don't sway in sync
    private float t = Random.nextFloat() * 10.f;

    @Override
    public void init(Loader loader, String save)
    {
        super.init(loader, save);
        // The cast throws if the button is loaded into a screen that is not a MenuScreen.
        screen = (MenuScreen)getScreen();
    }

    @Override
    public void update(float dt)
    {
        t += dt;
        // Since sin stays within ±1, angle swings at most 2 either side of angle0. One full swing
        // takes t to grow by 2π, about 6.28.
        angle = angle0 + (float)(Math.sin(t * 1.f) * 2.0);
        super.update(dt);
    }
}
