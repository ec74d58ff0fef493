/*
 * A drum that sets its left and right volumes from its position relative to dst_panorame_point.
 */
package com.prinetra.drum_kit_library;

import welritor.dev.engine.loader.Loader;

public class PanorameDrum extends Drum{

    @Override
    public void init(Loader loader, String save){
        super.init(loader, save);

        // включаем автоматическое определение громкости по панораме
        auto_volume_panorame = true;
    }
}
