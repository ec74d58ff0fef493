package com.prinetra.drum_kit_library;

import welritor.dev.engine.loader.DefaultScreenProvider;

/**
 * Picks the save-file name for a screen. The menu uses "all.sav", and other screens get a layout
 * file chosen by aspect ratio.
 */
public class SimpleDrumScreenProvider extends DefaultScreenProvider {

    public SimpleDrumScreenProvider(String resumeScreenName) { super(resumeScreenName); }

    @Override
    protected String getSaveName(String screen_name, float aspect) {
        String result;

        switch(screen_name){
            case "screen_Menu":
                result = "all.sav";
                break;
            default:
                // For example, 4:3 (1.333) gives "large.sav", 3:2 (1.5) gives "medium.sav", and
                // 16:9 (1.778) gives "small.sav". Each bound is exclusive on its upper side.
                if (aspect < 1.3333334f) {
                    // соотношение сторон меньше 4 : 3 не поддерживается
                    throw new RuntimeException("aspect < 1.(3), aspect = " + aspect);
                } else if (aspect < 1.5f) {
                    result = "large.sav";
                } else if (aspect < 1.6666666f) {
                    result = "medium.sav";
                } else  {
                    result = "small.sav";
                }

                break;
        }

        return result;
    }
}
