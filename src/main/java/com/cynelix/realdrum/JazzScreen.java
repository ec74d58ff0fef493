/*
 * Restyles the shared drum screen with fixed values: font_4, the red dialog and button drawables
 * from R, opaque ARGB colours, and jazz mixer and menu textures.
 */
package com.cynelix.realdrum;

import welritor.dev.engine.sprites.SpriteFont;

public class JazzScreen extends AdMobScreen {
    @Override
    protected SpriteFont createFont1() {
        return new SpriteFont("Fonts/font_4");
    }

    @Override
    public String getBgDialogResName() {
        return "bg_dialog_red";
    }

    @Override
    public String getBgButtonsResName() {
        return "buttons_bg_red";
    }

    @Override
    public int getDialogTextColor() {
        return 0xFF5C381F;
    }

    /**
     * The radio checked and button pressed hooks return the same colour, the same pairing the
     * other themes use.
     */
    @Override
    public int getRadioCheckedColor() {
        return 0xFF786144;
    }

    @Override
    public int getButtonPressedColor() {
        return 0xFF786144;
    }

    @Override
    public int getButtonDisabledColor() {
        return 0xFF000000;
    }

    @Override
    protected String getMixerTextureObjName() {
        return "texture_mixer_jazz.png";
    }

    @Override
    protected String getButtonsPanelTextureObjName() {
        return "texture_buttons_menu_jazz.png";
    }

    /**
     * Sets the mixer font scale to 0.6, the same override EthnicScreen makes.
     */
    @Override
    protected float getMixerFontScale() {
        return 0.6f;
    }
}
