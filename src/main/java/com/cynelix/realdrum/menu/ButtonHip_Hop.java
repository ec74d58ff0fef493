/*
 * Menu button that, on release, has the menu screen open the hip-hop kit.
 */
package com.cynelix.realdrum.menu;

public class ButtonHip_Hop extends DrumsMenuButton
{
    @Override
    protected void touchUp()
    {
        screen.start_hip_hop_screen();
    }
}
