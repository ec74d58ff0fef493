/*
 * JazzDrum subclass that also clears auto_rotate_panorame after the inherited init runs.
 */
package com.prinetra.drum_kit_library.screens.drums.jazz;

import welritor.dev.engine.loader.Loader;

class CommonBassDrum extends JazzDrum {
    @Override
    public void init(Loader loader, String save) {
        super.init(loader, save);
        auto_rotate_panorame = false;
    }
}
