package com.cynelix.realdrum;

public final class R {
    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int imageAspectRatio = 2130771972;
        public static final int imageAspectRatioAdjust = 2130771971;
        public static final int circleCrop = 2130771973;
        public static final int buttonSize = 2130771974;
        public static final int colorScheme = 2130771975;
        public static final int scopeUris = 2130771976;
    }
    public static final class color {
        public static final int common_google_signin_btn_text_dark_default = 0x7f080000;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f080001;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f080002;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f080003;
        public static final int common_google_signin_btn_text_light_default = 0x7f080004;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f080005;
        public static final int common_google_signin_btn_text_light_focused = 0x7f080006;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f080007;
        public static final int dialog_background = 0x7f080008;
        public static final int common_google_signin_btn_text_dark = 0x7f080009;
        public static final int common_google_signin_btn_text_light = 0x7f08000a;
    }
    public static final class drawable {
        public static final int bg_dialog = 0x7f020000;
        public static final int bg_dialog_red = 0x7f020001;
        public static final int bg_dialog_silver = 0x7f020002;
        public static final int bg_dialog_sky = 0x7f020003;
        public static final int buttons_bg = 0x7f020004;
        public static final int buttons_bg_red = 0x7f020005;
        public static final int buttons_bg_silver = 0x7f020006;
        public static final int buttons_bg_sky = 0x7f020007;
        public static final int common_full_open_on_phone = 0x7f020008;
        public static final int common_google_signin_btn_icon_dark = 0x7f020009;
        public static final int common_google_signin_btn_icon_dark_disabled = 0x7f02000a;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f02000b;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f02000c;
        public static final int common_google_signin_btn_icon_dark_pressed = 0x7f02000d;
        public static final int common_google_signin_btn_icon_light = 0x7f02000e;
        public static final int common_google_signin_btn_icon_light_disabled = 0x7f02000f;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f020010;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f020011;
        public static final int common_google_signin_btn_icon_light_pressed = 0x7f020012;
        public static final int common_google_signin_btn_text_dark = 0x7f020013;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f020014;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f020015;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f020016;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f020017;
        public static final int common_google_signin_btn_text_light = 0x7f020018;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f020019;
        public static final int common_google_signin_btn_text_light_focused = 0x7f02001a;
        public static final int common_google_signin_btn_text_light_normal = 0x7f02001b;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f02001c;
        public static final int edit_text_dialog = 0x7f02001d;
        public static final int textfield_dialog_default = 0x7f02001e;
    }
    public static final class dimen {
        public static final int are_you_sure_dialog_buttons_margin = 0x7f060000;
        public static final int are_you_sure_dialog_height = 0x7f060001;
        public static final int are_you_sure_dialog_padding_bottom = 0x7f060002;
        public static final int are_you_sure_dialog_padding_horizontal = 0x7f060003;
        public static final int are_you_sure_dialog_padding_top = 0x7f060004;
        public static final int are_you_sure_dialog_width = 0x7f060005;
        public static final int dialogs_buttons_text_size = 0x7f060006;
        public static final int dialogs_caption_text_size = 0x7f060007;
        public static final int load_dialog_buttons_margin = 0x7f060008;
        public static final int load_dialog_files_text_size = 0x7f060009;
        public static final int load_dialog_height = 0x7f06000a;
        public static final int load_dialog_margin_files_horizontal = 0x7f06000b;
        public static final int load_dialog_margin_files_vertical = 0x7f06000c;
        public static final int load_dialog_padding_bottom = 0x7f06000d;
        public static final int load_dialog_padding_left = 0x7f06000e;
        public static final int load_dialog_padding_right = 0x7f06000f;
        public static final int load_dialog_padding_top = 0x7f060010;
        public static final int load_dialog_width = 0x7f060011;
        public static final int rating_dialog_buttons_margin = 0x7f060012;
        public static final int rating_dialog_height = 0x7f060013;
        public static final int rating_dialog_padding_bottom = 0x7f060014;
        public static final int rating_dialog_padding_horizontal = 0x7f060015;
        public static final int rating_dialog_padding_top = 0x7f060016;
        public static final int rating_dialog_width = 0x7f060017;
        public static final int rename_dialog_buttons_margin = 0x7f060018;
        public static final int rename_dialog_height = 0x7f060019;
        public static final int rename_dialog_padding_bottom = 0x7f06001a;
        public static final int rename_dialog_padding_horizontal = 0x7f06001b;
        public static final int rename_dialog_padding_top = 0x7f06001c;
        public static final int rename_dialog_width = 0x7f06001d;
    }
    public static final class id {
        public static final int adjust_height = 0x7f0a0000;
        public static final int adjust_width = 0x7f0a0001;
        public static final int none = 0x7f0a0002;
        public static final int icon_only = 0x7f0a0003;
        public static final int standard = 0x7f0a0004;
        public static final int wide = 0x7f0a0005;
        public static final int auto = 0x7f0a0006;
        public static final int dark = 0x7f0a0007;
        public static final int light = 0x7f0a0008;
        public static final int bg_image = 0x7f0a0009;
        public static final int load_main_rl = 0x7f0a000a;
        public static final int load_caption = 0x7f0a000b;
        public static final int load_scl1 = 0x7f0a000c;
        public static final int load_down_ll = 0x7f0a000d;
        public static final int load_rg_files = 0x7f0a000e;
        public static final int load_btn_accept = 0x7f0a000f;
        public static final int load_btn_rename = 0x7f0a0010;
        public static final int load_btn_delete = 0x7f0a0011;
        public static final int load_btn_close = 0x7f0a0012;
        public static final int btn_internal = 0x7f0a0019;
        public static final int btn_external = 0x7f0a001a;
        public static final int rg_files = 0x7f0a0018;
        public static final int down_ll = 0x7f0a0017;
        public static final int btn_accept = 0x7f0a001b;
        public static final int btn_cancel = 0x7f0a001c;
        public static final int root_rl = 0x7f0a0013;
        public static final int main_caption = 0x7f0a0015;
        public static final int main_rl = 0x7f0a0014;
        public static final int scl1 = 0x7f0a0016;
        public static final int rating_down_ll = 0x7f0a001e;
        public static final int rating_btn_rating = 0x7f0a001f;
        public static final int rating_btn_no_now = 0x7f0a0020;
        public static final int rating_btn_no_more = 0x7f0a0021;
        public static final int rating_caption = 0x7f0a001d;
        public static final int rename_caption = 0x7f0a0022;
        public static final int rename_fname = 0x7f0a0023;
        public static final int rename_down_ll = 0x7f0a0024;
        public static final int rename_btn_rename = 0x7f0a0025;
        public static final int rename_btn_close = 0x7f0a0027;
        public static final int rename_btn_clear = 0x7f0a0026;
        public static final int are_you_sure_caption = 0x7f0a0028;
        public static final int are_you_sure_fname = 0x7f0a0029;
        public static final int are_you_sure_down_ll = 0x7f0a002a;
        public static final int are_you_sure_btn_yes = 0x7f0a002b;
        public static final int are_you_sure_btn_no = 0x7f0a002c;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f090000;
    }
    public static final class layout {
        public static final int activity_load = 0x7f040000;
        public static final int activity_load_mp3 = 0x7f040001;
        public static final int activity_rating = 0x7f040002;
        public static final int activity_rename = 0x7f040003;
        public static final int are_you_sure_delete = 0x7f040004;
    }
    public static final class mipmap {
        public static final int ic_launcher = 0x7f030000;
    }
    public static final class string {
        public static final int common_google_play_services_enable_button = 0x7f050001;
        public static final int common_google_play_services_enable_text = 0x7f050002;
        public static final int common_google_play_services_enable_title = 0x7f050003;
        public static final int common_google_play_services_install_button = 0x7f050004;
        public static final int common_google_play_services_install_text = 0x7f050005;
        public static final int common_google_play_services_install_title = 0x7f050006;
        public static final int common_google_play_services_notification_ticker = 0x7f050007;
        public static final int common_google_play_services_unknown_issue = 0x7f050008;
        public static final int common_google_play_services_unsupported_text = 0x7f050009;
        public static final int common_google_play_services_update_button = 0x7f05000a;
        public static final int common_google_play_services_update_text = 0x7f05000b;
        public static final int common_google_play_services_update_title = 0x7f05000c;
        public static final int common_google_play_services_updating_text = 0x7f05000d;
        public static final int common_google_play_services_wear_update_text = 0x7f05000e;
        public static final int common_open_on_phone = 0x7f05000f;
        public static final int common_signin_button_text = 0x7f050010;
        public static final int common_signin_button_text_long = 0x7f050011;
        public static final int accept = 0x7f050000;
        public static final int decline = 0x7f050018;
        public static final int create_calendar_title = 0x7f050013;
        public static final int create_calendar_message = 0x7f050012;
        public static final int store_picture_title = 0x7f05001a;
        public static final int store_picture_message = 0x7f050019;
        public static final int are_you_sure_caption = 0x7f05001f;
        public static final int are_you_sure_btn_no = 0x7f05001d;
        public static final int are_you_sure_btn_yes = 0x7f05001e;
        public static final int app_name = 0x7f05001c;
        public static final int debug_menu_title = 0x7f050016;
        public static final int debug_menu_creative_preview = 0x7f050015;
        public static final int debug_menu_ad_information = 0x7f050014;
        public static final int debug_menu_troubleshooting = 0x7f050017;
        public static final int msg_error = 0x7f05002b;
        public static final int cant_open_file = 0x7f050020;
        public static final int load_caption = 0x7f050025;
        public static final int load_btn_accept = 0x7f050021;
        public static final int load_btn_rename = 0x7f050024;
        public static final int load_btn_delete = 0x7f050023;
        public static final int load_btn_close = 0x7f050022;
        public static final int load_empty_files = 0x7f050026;
        public static final int loaded = 0x7f05002a;
        public static final int press_twice_local = 0x7f05002e;
        public static final int saved_to_local = 0x7f050039;
        public static final int load_mp3_btn_accept = 0x7f050028;
        public static final int load_mp3_btn_close = 0x7f050029;
        public static final int load_mp3_audio_storage_empty = 0x7f050027;
        public static final int need_read_external_permission = 0x7f05002c;
        public static final int rating_btn_rating = 0x7f050031;
        public static final int rating_btn_no_now = 0x7f050030;
        public static final int rating_btn_no_more = 0x7f05002f;
        public static final int rating_caption = 0x7f050032;
        public static final int rename_caption = 0x7f050038;
        public static final int rename_btn_rename = 0x7f050037;
        public static final int rename_btn_close = 0x7f050036;
        public static final int rename_btn_clear = 0x7f050035;
        public static final int record_local = 0x7f050034;
        public static final int record_incompatible = 0x7f050033;
        public static final int nothing_to_save_local = 0x7f05002d;
        public static final int already_saved_to_local = 0x7f05001b;
        public static final int load_mp3_btn_internal = 0x7f05003b;
        public static final int load_mp3_btn_external = 0x7f05003a;
        public static final int load_mp3_internal_audio_content = 0x7f05003d;
        public static final int load_mp3_external_audio_content = 0x7f05003c;
        public static final int load_mp3_main_caption = 0x7f05003e;
    }
    public static final class style {
        public static final int Dialog = 0x7f070000;
        public static final int Theme_IAPTheme = 0x7f070001;
    }
    public static final class styleable {
        public static final int[] AdsAttrs = { 0x7f010000, 0x7f010001, 0x7f010002 };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = { 0x7f010003, 0x7f010004, 0x7f010005 };
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = { 0x7f010006, 0x7f010007, 0x7f010008 };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
