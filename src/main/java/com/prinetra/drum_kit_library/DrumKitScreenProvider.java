/*
 * Picks the save-file name for a screen: the screen named "screen_Menu" always uses "all.sav", and
 * every other screen falls back to the default provider's naming.
 */
package com.prinetra.drum_kit_library;

import welritor.dev.engine.loader.DefaultScreenProvider;

public class DrumKitScreenProvider extends DefaultScreenProvider {

    public DrumKitScreenProvider(String resumeScreenName) { super(resumeScreenName); }

    @Override
    protected String getSaveName(String screen_name, float aspect) {
        String result;

        switch (screen_name) {
            case "screen_Menu":
                result = "all.sav";
                break;
            default:
                result = super.getSaveName(screen_name, aspect);
        }
        return result;
    }

}
