/*
 * Chokes the open-hat drum: before its own sound plays, it stops zone 1 of the drum found under
 * getHHOpenName.
 */
package com.prinetra.drum_kit_library;

import welritor.dev.engine.loader.Loader;

public class HHClose extends Drum{

    private Drum open_hat;

    @Override
    public void init(Loader loader, String save){
        super.init(loader, save);

        open_hat = (Drum) loader.getObject(getHHOpenName());
    }

    protected String getHHOpenName(){
        return "sprite_HiHatOpen1Drum";
    }

    @Override
    public void play(int zone_number) {
        open_hat.stopSound(1);
        super.play(zone_number);
    }
}
