/*
 * A drum whose hit area is a full rectangle, which stops the open-hat sound when struck and turns
 * to face the closed-hat sprite.
 */
package com.prinetra.drum_kit_library;

import welritor.dev.engine.loader.Loader;
import welritor.dev.engine.sprites.shapes.ShapeRectangle;

public class HHPedal extends Drum{

    private Drum open_hat;

    @Override
    public void init(Loader loader, String save){
        super.init(loader, save);

        // This must come after super.init, because Drum.init sets shape_1 to the circular shape
        // from firstShape. The rectangle covers the sprite's whole width and height.
        shape_1 = new ShapeRectangle(-halfWidth, halfHeight, halfWidth, -halfHeight);

        open_hat = (Drum) loader.getObject(getHHOpenName());
        Drum close_hat = (Drum) loader.getObject(getHHCloseName());

        // педаль поворачивается в сторону закрытого хай-хета
        dst_rotate_point = close_hat.pos();
    }

    protected String getHHOpenName(){
        return "sprite_HiHatOpen1Drum";
    }
    protected String getHHCloseName(){
        return "sprite_HiHatClose1Drum";
    }

    @Override
    public void play(int zone_number) {
        // The open-hat sound is stopped first, so the open hat falls silent when the pedal is hit.
        open_hat.stopSound(1);
        super.play(zone_number);
    }
}
