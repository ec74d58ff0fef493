/*
 * Restyles the shared drum screen by overriding hooks with fixed values: font_3, the sky dialog
 * and button backgrounds (drawables listed in R), colour ints, and ethnic mixer and menu textures.
 */
package com.cynelix.realdrum;

import welritor.dev.engine.sprites.SpriteFont;

public class EthnicScreen extends AdMobScreen {
    @Override
    protected SpriteFont createFont1() {
        return new SpriteFont("Fonts/font_3");
    }

    @Override
    public String getBgDialogResName() {
        return "bg_dialog_sky";
    }

    @Override
    public String getBgButtonsResName() {
        return "buttons_bg_sky";
    }

    /**
     * Colours are packed ARGB ints whose FF alpha byte makes them fully opaque.
     */
    @Override
    public int getDialogTextColor() {
        return 0xFF000842;
    }

    @Override
    public int getRadioCheckedColor() {
        return 0xFF259B9C;
    }

    @Override
    public int getButtonPressedColor() {
        return 0xFF259B9C;
    }

    @Override
    public int getButtonDisabledColor() {
        return 0xFFFFFFFF;
    }

    @Override
    protected String getMixerTextureObjName() {
        return "texture_mixer_ethnic.png";
    }

    @Override
    protected String getButtonsPanelTextureObjName() {
        return "texture_buttons_menu_ethnic.png";
    }

    /**
     * Overrides the inherited mixer font scale with 0.6, as JazzScreen does.
     */
    @Override
    protected float getMixerFontScale() {
        return 0.6f;
    }
}
