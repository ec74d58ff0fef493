/*
 * Drum base for jazz entries that sets auto_volume_panorame to true once the inherited init has
 * run.
 */
package com.prinetra.drum_kit_library.screens.drums.jazz;

import com.prinetra.drum_kit_library.Drum;

import welritor.dev.engine.loader.Loader;

class JazzDrum extends Drum {
    @Override
    public void init(Loader loader, String save) {
        super.init(loader, save);
        auto_volume_panorame = true;
    }
}
