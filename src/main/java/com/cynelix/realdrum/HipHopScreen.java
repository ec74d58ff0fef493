/*
 * Restyles the shared drum screen with fixed values: font_2, the silver dialog and button
 * drawables from R, opaque ARGB colours, and hip-hop mixer and menu textures; unlike the Ethnic
 * and Jazz screens, it keeps the inherited mixer font scale.
 */
package com.cynelix.realdrum;

import welritor.dev.engine.sprites.SpriteFont;

public class HipHopScreen extends AdMobScreen {
    @Override
    protected SpriteFont createFont1() {
        return new SpriteFont("Fonts/font_2");
    }

    @Override
    public String getBgDialogResName() {
        return "bg_dialog_silver";
    }

    @Override
    public String getBgButtonsResName() {
        return "buttons_bg_silver";
    }

    @Override
    public int getDialogTextColor() {
        return 0xFF5B5A59;
    }

    /**
     * The radio checked and button pressed hooks return the same colour value.
     */
    @Override
    public int getRadioCheckedColor() {
        return 0xFF959595;
    }

    @Override
    public int getButtonPressedColor() {
        return 0xFF959595;
    }

    @Override
    public int getButtonDisabledColor() {
        return 0xFF000000;
    }

    @Override
    protected String getMixerTextureObjName() {
        return "texture_mixer_hip_hop.png";
    }

    @Override
    protected String getButtonsPanelTextureObjName() {
        return "texture_buttons_menu_hip_hop.png";
    }
}
