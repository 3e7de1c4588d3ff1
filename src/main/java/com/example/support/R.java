package com.example.support;

public final class R {
    public static final class attr {
        public static final int ambientEnabled = 0x7f0100b5;
        public static final int buttonSize = 0x7f0100ca;
        public static final int cameraBearing = 0x7f0100a6;
        public static final int cameraTargetLat = 0x7f0100a7;
        public static final int cameraTargetLng = 0x7f0100a8;
        public static final int cameraTilt = 0x7f0100a9;
        public static final int cameraZoom = 0x7f0100aa;
        public static final int circleCrop = 0x7f0100a4;
        public static final int colorScheme = 0x7f0100cb;
        public static final int imageAspectRatio = 0x7f0100a3;
        public static final int imageAspectRatioAdjust = 0x7f0100a2;
        public static final int liteMode = 0x7f0100ab;
        public static final int mapType = 0x7f0100a5;
        public static final int scopeUris = 0x7f0100cc;
        public static final int uiCompass = 0x7f0100ac;
        public static final int uiMapToolbar = 0x7f0100b4;
        public static final int uiRotateGestures = 0x7f0100ad;
        public static final int uiScrollGestures = 0x7f0100ae;
        public static final int uiTiltGestures = 0x7f0100af;
        public static final int uiZoomControls = 0x7f0100b0;
        public static final int uiZoomGestures = 0x7f0100b1;
        public static final int useViewLifecycle = 0x7f0100b2;
        public static final int zOrderOnTop = 0x7f0100b3;
    }
    public static final class color {
        public static final int common_action_bar_splitter = 0x7f0b002c;
        public static final int common_google_signin_btn_text_dark = 0x7f0b0081;
        public static final int common_google_signin_btn_text_dark_default = 0x7f0b002d;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f0b002e;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f0b002f;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f0b0030;
        public static final int common_google_signin_btn_text_light = 0x7f0b0082;
        public static final int common_google_signin_btn_text_light_default = 0x7f0b0031;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f0b0032;
        public static final int common_google_signin_btn_text_light_focused = 0x7f0b0033;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f0b0034;
        public static final int common_plus_signin_btn_text_dark = 0x7f0b0083;
        public static final int common_plus_signin_btn_text_dark_default = 0x7f0b0035;
        public static final int common_plus_signin_btn_text_dark_disabled = 0x7f0b0036;
        public static final int common_plus_signin_btn_text_dark_focused = 0x7f0b0037;
        public static final int common_plus_signin_btn_text_dark_pressed = 0x7f0b0038;
        public static final int common_plus_signin_btn_text_light = 0x7f0b0084;
        public static final int common_plus_signin_btn_text_light_default = 0x7f0b0039;
        public static final int common_plus_signin_btn_text_light_disabled = 0x7f0b003a;
        public static final int common_plus_signin_btn_text_light_focused = 0x7f0b003b;
        public static final int common_plus_signin_btn_text_light_pressed = 0x7f0b003c;
        public static final int place_autocomplete_prediction_primary_text = 0x7f0b005b;
        public static final int place_autocomplete_prediction_primary_text_highlight = 0x7f0b005c;
        public static final int place_autocomplete_prediction_secondary_text = 0x7f0b005d;
        public static final int place_autocomplete_search_hint = 0x7f0b005e;
        public static final int place_autocomplete_search_text = 0x7f0b005f;
        public static final int place_autocomplete_separator = 0x7f0b0060;
    }
    public static final class dimen {
        public static final int place_autocomplete_button_padding = 0x7f080050;
        public static final int place_autocomplete_powered_by_google_height = 0x7f080051;
        public static final int place_autocomplete_powered_by_google_start = 0x7f080052;
        public static final int place_autocomplete_prediction_height = 0x7f080053;
        public static final int place_autocomplete_prediction_horizontal_margin = 0x7f080054;
        public static final int place_autocomplete_prediction_primary_text = 0x7f080055;
        public static final int place_autocomplete_prediction_secondary_text = 0x7f080056;
        public static final int place_autocomplete_progress_horizontal_margin = 0x7f080057;
        public static final int place_autocomplete_progress_size = 0x7f080058;
        public static final int place_autocomplete_separator_start = 0x7f080059;
    }
    public static final class drawable {
        public static final int common_full_open_on_phone = 0x7f020063;
        public static final int common_google_signin_btn_icon_dark = 0x7f020064;
        public static final int common_google_signin_btn_icon_dark_disabled = 0x7f020065;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f020066;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f020067;
        public static final int common_google_signin_btn_icon_dark_pressed = 0x7f020068;
        public static final int common_google_signin_btn_icon_light = 0x7f020069;
        public static final int common_google_signin_btn_icon_light_disabled = 0x7f02006a;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f02006b;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f02006c;
        public static final int common_google_signin_btn_icon_light_pressed = 0x7f02006d;
        public static final int common_google_signin_btn_text_dark = 0x7f02006e;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f02006f;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f020070;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f020071;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f020072;
        public static final int common_google_signin_btn_text_light = 0x7f020073;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f020074;
        public static final int common_google_signin_btn_text_light_focused = 0x7f020075;
        public static final int common_google_signin_btn_text_light_normal = 0x7f020076;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f020077;
        public static final int common_ic_googleplayservices = 0x7f020078;
        public static final int common_plus_signin_btn_icon_dark = 0x7f020079;
        public static final int common_plus_signin_btn_icon_dark_disabled = 0x7f02007a;
        public static final int common_plus_signin_btn_icon_dark_focused = 0x7f02007b;
        public static final int common_plus_signin_btn_icon_dark_normal = 0x7f02007c;
        public static final int common_plus_signin_btn_icon_dark_pressed = 0x7f02007d;
        public static final int common_plus_signin_btn_icon_light = 0x7f02007e;
        public static final int common_plus_signin_btn_icon_light_disabled = 0x7f02007f;
        public static final int common_plus_signin_btn_icon_light_focused = 0x7f020080;
        public static final int common_plus_signin_btn_icon_light_normal = 0x7f020081;
        public static final int common_plus_signin_btn_icon_light_pressed = 0x7f020082;
        public static final int common_plus_signin_btn_text_dark = 0x7f020083;
        public static final int common_plus_signin_btn_text_dark_disabled = 0x7f020084;
        public static final int common_plus_signin_btn_text_dark_focused = 0x7f020085;
        public static final int common_plus_signin_btn_text_dark_normal = 0x7f020086;
        public static final int common_plus_signin_btn_text_dark_pressed = 0x7f020087;
        public static final int common_plus_signin_btn_text_light = 0x7f020088;
        public static final int common_plus_signin_btn_text_light_disabled = 0x7f020089;
        public static final int common_plus_signin_btn_text_light_focused = 0x7f02008a;
        public static final int common_plus_signin_btn_text_light_normal = 0x7f02008b;
        public static final int common_plus_signin_btn_text_light_pressed = 0x7f02008c;
        public static final int places_ic_clear = 0x7f0200a9;
        public static final int places_ic_search = 0x7f0200aa;
        public static final int powered_by_google_dark = 0x7f0200ad;
        public static final int powered_by_google_light = 0x7f0200ae;
    }
    public static final class id {
        public static final int adjust_height = 0x7f0c001c;
        public static final int adjust_width = 0x7f0c001d;
        public static final int auto = 0x7f0c0029;
        public static final int dark = 0x7f0c002a;
        public static final int hybrid = 0x7f0c001e;
        public static final int icon_only = 0x7f0c0026;
        public static final int light = 0x7f0c002b;
        public static final int none = 0x7f0c000e;
        public static final int normal = 0x7f0c000a;
        public static final int place_autocomplete_clear_button = 0x7f0c00e4;
        public static final int place_autocomplete_powered_by_google = 0x7f0c00e6;
        public static final int place_autocomplete_prediction_primary_text = 0x7f0c00e8;
        public static final int place_autocomplete_prediction_secondary_text = 0x7f0c00e9;
        public static final int place_autocomplete_progress = 0x7f0c00e7;
        public static final int place_autocomplete_search_button = 0x7f0c00e2;
        public static final int place_autocomplete_search_input = 0x7f0c00e3;
        public static final int place_autocomplete_separator = 0x7f0c00e5;
        public static final int satellite = 0x7f0c001f;
        public static final int standard = 0x7f0c0027;
        public static final int terrain = 0x7f0c0020;
        public static final int wide = 0x7f0c0028;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f0a0004;
    }
    public static final class layout {
        public static final int place_autocomplete_fragment = 0x7f03003d;
        public static final int place_autocomplete_item_powered_by_google = 0x7f03003e;
        public static final int place_autocomplete_item_prediction = 0x7f03003f;
        public static final int place_autocomplete_progress = 0x7f030040;
    }
    public static final class string {
        public static final int auth_google_play_services_client_facebook_display_name = 0x7f060038;
        public static final int auth_google_play_services_client_google_display_name = 0x7f060039;
        public static final int common_google_play_services_api_unavailable_text = 0x7f060013;
        public static final int common_google_play_services_enable_button = 0x7f060014;
        public static final int common_google_play_services_enable_text = 0x7f060015;
        public static final int common_google_play_services_enable_title = 0x7f060016;
        public static final int common_google_play_services_install_button = 0x7f060017;
        public static final int common_google_play_services_install_text_phone = 0x7f060018;
        public static final int common_google_play_services_install_text_tablet = 0x7f060019;
        public static final int common_google_play_services_install_title = 0x7f06001a;
        public static final int common_google_play_services_invalid_account_text = 0x7f06001b;
        public static final int common_google_play_services_invalid_account_title = 0x7f06001c;
        public static final int common_google_play_services_network_error_text = 0x7f06001d;
        public static final int common_google_play_services_network_error_title = 0x7f06001e;
        public static final int common_google_play_services_notification_ticker = 0x7f06001f;
        public static final int common_google_play_services_restricted_profile_text = 0x7f060020;
        public static final int common_google_play_services_restricted_profile_title = 0x7f060021;
        public static final int common_google_play_services_sign_in_failed_text = 0x7f060022;
        public static final int common_google_play_services_sign_in_failed_title = 0x7f060023;
        public static final int common_google_play_services_unknown_issue = 0x7f060024;
        public static final int common_google_play_services_unsupported_text = 0x7f060025;
        public static final int common_google_play_services_unsupported_title = 0x7f060026;
        public static final int common_google_play_services_update_button = 0x7f060027;
        public static final int common_google_play_services_update_text = 0x7f060028;
        public static final int common_google_play_services_update_title = 0x7f060029;
        public static final int common_google_play_services_updating_text = 0x7f06002a;
        public static final int common_google_play_services_updating_title = 0x7f06002b;
        public static final int common_google_play_services_wear_update_text = 0x7f06002c;
        public static final int common_open_on_phone = 0x7f06002d;
        public static final int common_signin_button_text = 0x7f06002e;
        public static final int common_signin_button_text_long = 0x7f06002f;
        public static final int place_autocomplete_clear_button = 0x7f060030;
        public static final int place_autocomplete_search_hint = 0x7f060031;
    }
    public static final class styleable {
        public static final int[] LoadingImageView = { 0x7f0100a2, 0x7f0100a3, 0x7f0100a4 };
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int[] MapAttrs = { 0x7f0100a5, 0x7f0100a6, 0x7f0100a7, 0x7f0100a8, 0x7f0100a9, 0x7f0100aa, 0x7f0100ab, 0x7f0100ac, 0x7f0100ad, 0x7f0100ae, 0x7f0100af, 0x7f0100b0, 0x7f0100b1, 0x7f0100b2, 0x7f0100b3, 0x7f0100b4, 0x7f0100b5 };
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_liteMode = 6;
        public static final int MapAttrs_uiCompass = 7;
        public static final int MapAttrs_uiRotateGestures = 8;
        public static final int MapAttrs_uiScrollGestures = 9;
        public static final int MapAttrs_uiTiltGestures = 10;
        public static final int MapAttrs_uiZoomControls = 11;
        public static final int MapAttrs_uiZoomGestures = 12;
        public static final int MapAttrs_useViewLifecycle = 13;
        public static final int MapAttrs_zOrderOnTop = 14;
        public static final int MapAttrs_uiMapToolbar = 15;
        public static final int MapAttrs_ambientEnabled = 16;
        public static final int[] SignInButton = { 0x7f0100ca, 0x7f0100cb, 0x7f0100cc };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
