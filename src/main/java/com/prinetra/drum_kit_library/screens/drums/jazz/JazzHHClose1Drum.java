/*
 * HHClose subclass that sets auto_volume_panorame to true after the inherited init, the same flag
 * that JazzDrum sets.
 */
package com.prinetra.drum_kit_library.screens.drums.jazz;

import com.prinetra.drum_kit_library.HHClose;

import welritor.dev.engine.loader.Loader;

public class JazzHHClose1Drum extends HHClose {
    @Override
    public void init(Loader loader, String save) {
        super.init(loader, save);
        auto_volume_panorame = true;
    }
}
