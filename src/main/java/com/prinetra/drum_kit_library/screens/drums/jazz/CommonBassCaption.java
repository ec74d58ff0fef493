/*
 * Caption base for jazz bass entries, with panorama autorotation off and fixed vertical and
 * horizontal deltas.
 */
package com.prinetra.drum_kit_library.screens.drums.jazz;

import com.prinetra.drum_kit_library.Caption;

import welritor.dev.engine.loader.Loader;

class CommonBassCaption extends Caption {
    @Override
    public void init(Loader loader, String save) {
        super.init(loader, save);
        // Assigned after super.init, so this value overrides anything that call sets.
        autorotate_panorame = false;
    }

    @Override
    protected float getVerticalDelta() {
        return -0.14f;
    }

    @Override
    protected float getHorizontalDelta() {
        return 0.01f;
    }
}
