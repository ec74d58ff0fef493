/*
 * Menu button that, on release, has the menu screen open the ethnic kit.
 */
package com.cynelix.realdrum.menu;

public class ButtonEthnic extends DrumsMenuButton
{
    @Override
    protected void touchUp()
    {
        screen.start_ethnic_screen();
    }
}
