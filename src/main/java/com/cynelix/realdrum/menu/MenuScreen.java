/*
 * Main menu with four kit buttons, a buy button and a loading caption, all looked up by name from
 * the loader in init. onSize lays the four kit buttons out in two rows over the world bounds. When
 * a kit button is released, a start_* method hides every button, centres the loading caption and
 * registers a one-shot runnable that switches the engine to that kit's screen. It then forces an
 * interstitial ad, so the screen change comes after the ad. Back closes the GL activity.
 */
package com.cynelix.realdrum.menu;

import welritor.dev.engine.core.ScreenBounds;
import welritor.dev.engine.loader.Loader;
import welritor.dev.engine.sprites.ExtendedSprite;
import welritor.dev.engine.sprites.SavedRScreen;
import welritor.dev.googleservices.Interstitial;
import welritor.dev.lib.gl.GL2;
import welritor.dev.lib.math.Rect2;

import java.util.ArrayList;

public class MenuScreen extends SavedRScreen
{
    private ExtendedSprite btn_classic;
    private ExtendedSprite btn_hip_hop;
    private ExtendedSprite btn_ethnic;
    private ExtendedSprite btn_jazz;
    private ExtendedSprite btn_buy;

    private ExtendedSprite caption_loading;

    /**
     * One runnable per kit, kept as a final field. Each switches the engine to a screen by name,
     * so the string must match a screen the engine knows.
     */
    protected final Runnable runnable_start_classic_screen = new Runnable()
    {
        @Override
        public void run()
        {
            engine.setScreen("screen_Classic");
        }
    };

    protected final Runnable runnable_start_hip_hop_screen = new Runnable()
    {
        @Override
        public void run()
        {
            engine.setScreen("screen_Hip_Hop");
        }
    };

    protected final Runnable runnable_start_ethnic_screen = new Runnable()
    {
        @Override
        public void run()
        {
            engine.setScreen("screen_Ethnic");
        }
    };

    protected final Runnable runnable_start_jazz_screen = new Runnable()
    {
        @Override
        public void run()
        {
            engine.setScreen("screen_Jazz");
        }
    };

    @Override
    public void init(Loader loader, String save)
    {
        super.init(loader, save);

        // The object names must match the loader's data. Each result is cast to ExtendedSprite and
        // throws if it is another type.
        btn_classic = (ExtendedSprite)loader.getObject("sprite_btn_classic");
        btn_hip_hop = (ExtendedSprite)loader.getObject("sprite_btn_hip_hop");
        btn_ethnic = (ExtendedSprite)loader.getObject("sprite_btn_ethnic");
        btn_jazz = (ExtendedSprite)loader.getObject("sprite_btn_jazz");

        caption_loading = (ExtendedSprite)loader.getObject("sprite_caption_loading");
        btn_buy = (ExtendedSprite)loader.getObject("sprite_btn_buy");
    }

    @Override
    protected void onSize(ScreenBounds bounds)
    {
        super.onSize(bounds);

        final int rows = 2;

        // The buy button and the loading caption stay out of this layout: ButtonBuy places itself
        // in its own onSize, and the caption is placed in switchToLoading.
        ArrayList<ExtendedSprite> buttons = new ArrayList<ExtendedSprite>();
        buttons.add(btn_ethnic);
        buttons.add(btn_jazz);
        buttons.add(btn_classic);
        buttons.add(btn_hip_hop);

        Rect2 ww = getWorldBounds();
        ExtendedSprite.rectLineUp(buttons, rows, 2, ww.center(), ww.width(), ww.height());
    }

    @Override
    protected void onBackPressed()
    {
        // Back on the menu leaves the GL activity entirely rather than going to another screen.
        engine.finishGLActivity();
    }

    @Override
    protected void initGL()
    {
        super.initGL();
        // Black, fully opaque clear colour behind the menu.
        GL2.setClearColor(0.0f, 0.0f, 0.0f, 1.0f);
    }

    private void switchToLoading()
    {
        // Scale 0 hides every button, the buy button included, while the ad and the kit screen
        // load.
        btn_classic.setScale(0.f);
        btn_hip_hop.setScale(0.f);
        btn_ethnic.setScale(0.f);
        btn_jazz.setScale(0.f);
        btn_buy.setScale(0.f);
        caption_loading.setPos(getWorldBounds().center());
        caption_loading.setScale(1.f);
    }

    protected void start_classic_screen()
    {
        switchToLoading();
        // The runnable is registered before the ad is forced, so it is in place when the ad flow
        // ends.
        Interstitial.setOnceAfterAdRunnable(runnable_start_classic_screen);
        Interstitial.showInterstitialAdForce(true);
    }

    protected void start_hip_hop_screen()
    {
        switchToLoading();
        Interstitial.setOnceAfterAdRunnable(runnable_start_hip_hop_screen);
        Interstitial.showInterstitialAdForce(true);
    }

    protected void start_ethnic_screen()
    {
        switchToLoading();
        Interstitial.setOnceAfterAdRunnable(runnable_start_ethnic_screen);
        Interstitial.showInterstitialAdForce(true);
    }

    protected void start_jazz_screen()
    {
        switchToLoading();
        Interstitial.setOnceAfterAdRunnable(runnable_start_jazz_screen);
        Interstitial.showInterstitialAdForce(true);
    }
}
