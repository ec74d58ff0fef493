/*
 * Menu button that, on release, has the menu screen open the jazz kit.
 */
package com.cynelix.realdrum.menu;

public class ButtonJazz extends DrumsMenuButton
{
    @Override
    protected void touchUp()
    {
        screen.start_jazz_screen();
    }
}
