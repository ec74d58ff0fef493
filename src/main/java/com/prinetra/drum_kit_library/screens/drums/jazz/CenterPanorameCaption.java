/*
 * Caption base with a vertical delta of -0.1 and no horizontal shift, shared by the jazz snare and
 * tom captions.
 */
package com.prinetra.drum_kit_library.screens.drums.jazz;

import com.prinetra.drum_kit_library.Caption;

class CenterPanorameCaption extends Caption {
    @Override
    protected float getVerticalDelta() {
        return -0.1f;
    }

    @Override
    protected float getHorizontalDelta() {
        return 0;
    }
}
