/*
 * Loading caption that starts invisible at scale 0. MenuScreen.switchToLoading centres it and sets
 * its scale to 1.
 */
package com.cynelix.realdrum.menu;

import welritor.dev.engine.loader.Loader;
import welritor.dev.engine.sprites.ExtendedSprite;

public class CaptionLoading extends ExtendedSprite
{
    @Override
    public void init(Loader loader, String save)
    {
        super.init(loader, save);

        autoUpdate = true;
        scale = 0;
    }
}
