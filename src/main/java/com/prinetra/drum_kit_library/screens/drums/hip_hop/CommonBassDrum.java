/*
 * Drum base for hip-hop bass entries: autorotation is switched off after init, and a rectangle is
 * the first shape.
 */
package com.prinetra.drum_kit_library.screens.drums.hip_hop;

import com.prinetra.drum_kit_library.Drum;

import welritor.dev.engine.loader.Loader;
import welritor.dev.engine.sprites.shapes.Shape;
import welritor.dev.engine.sprites.shapes.ShapeRectangle;

class CommonBassDrum extends Drum {
    @Override
    public void init(Loader loader, String save) {
        super.init(loader, save);
        auto_rotate_panorame = false;
    }

    @Override
    protected Shape firstShape() {
        // Half extents mirrored about zero; halfWidth 50 and halfHeight 20 pass -50, 20, 50, -20.
        return new ShapeRectangle(-halfWidth, halfHeight, halfWidth, -halfHeight);
    }
}
