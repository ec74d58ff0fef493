/*
 * Button pinned to the top-right corner of the world bounds. On release it asks the device's store
 * app to open the page for the listed package id.
 */
package com.cynelix.realdrum.menu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.prinetra.drum_kit_library.screens.menu.MenuButton;

import welritor.dev.engine.core.App;
import welritor.dev.engine.core.ScreenBounds;
import welritor.dev.lib.math.Rect2;

public class ButtonBuy extends MenuButton
{
    @Override
    protected void onSize(ScreenBounds bounds)
    {
        // The button's right and top edges are set to those of the world, so it stays in the
        // corner at any screen size.
        Rect2 ww = getWorldBounds();
        right(ww.right());
        top(ww.top());
    }

    @Override
    protected void touchUp()
    {
        // The intent is built and started inside a runnable that the engine runs on the Android UI
        // thread, not directly in the touch handler.
        Runnable runnableBuy = new Runnable()
        {
            @Override
            public void run()
            {
                Activity activity = (Activity)App.getInstance().getEngine().getContext();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.cynelix.realdrum.pro"));
                try
                {
                    activity.startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    // No store app on the device: there is no page to open.
                }
            }
        };

        App.getInstance().getEngine().runOnUIThread(runnableBuy);
    }
}
