package com.obreto.lib.data.storage;

public final class R {
    private R() {}

    public static final class bool {
        private bool() {}

        public static final int abc_action_bar_embed_tabs = 2131034112;
        public static final int enable_system_alarm_service_default = 2131034114;
        public static final int enable_system_job_service_default = 2131034116;
        public static final int workmanager_test_configuration = 2131034118;
    }

    public static final class color {
        private color() {}

        public static final int notification_action_color_filter = 2131100315;
        public static final int notification_icon_bg_color = 2131100316;
        public static final int ripple_material_light = 2131100326;
        public static final int secondary_text_default_material_light = 2131100328;
    }

    public static final class dimen {
        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 2131165277;
        public static final int compat_button_inset_vertical_material = 2131165278;
        public static final int compat_button_padding_horizontal_material = 2131165279;
        public static final int compat_button_padding_vertical_material = 2131165280;
        public static final int compat_control_corner_material = 2131165281;
        public static final int notification_action_icon_size = 2131165896;
        public static final int notification_action_text_size = 2131165897;
        public static final int notification_big_circle_margin = 2131165898;
        public static final int notification_content_margin_start = 2131165899;
        public static final int notification_large_icon_height = 2131165900;
        public static final int notification_large_icon_width = 2131165901;
        public static final int notification_main_column_padding_top = 2131165902;
        public static final int notification_media_narrow_margin = 2131165903;
        public static final int notification_right_icon_size = 2131165904;
        public static final int notification_right_side_padding_top = 2131165905;
        public static final int notification_small_icon_background_padding = 2131165906;
        public static final int notification_small_icon_size_as_large = 2131165907;
        public static final int notification_subtext_size = 2131165908;
        public static final int notification_top_pad = 2131165909;
        public static final int notification_top_pad_large_text = 2131165910;
    }

    public static final class drawable {
        private drawable() {}

        public static final int notification_action_background = 2131231046;
        public static final int notification_bg = 2131231047;
        public static final int notification_bg_low = 2131231048;
        public static final int notification_bg_low_normal = 2131231049;
        public static final int notification_bg_low_pressed = 2131231050;
        public static final int notification_bg_normal = 2131231051;
        public static final int notification_bg_normal_pressed = 2131231052;
        public static final int notification_icon_background = 2131231053;
        public static final int notification_template_icon_bg = 2131231054;
        public static final int notification_template_icon_low_bg = 2131231055;
        public static final int notification_tile_bg = 2131231056;
        public static final int notify_panel_notification_icon_bg = 2131231057;
    }

    public static final class id {
        private id() {}

        public static final int action_container = 2131361850;
        public static final int action_divider = 2131361852;
        public static final int action_image = 2131361853;
        public static final int action_text = 2131361859;
        public static final int actions = 2131361860;
        public static final int async = 2131361886;
        public static final int blocking = 2131361897;
        public static final int chronometer = 2131361932;
        public static final int forever = 2131362039;
        public static final int icon = 2131362092;
        public static final int icon_group = 2131362093;
        public static final int info = 2131362106;
        public static final int italic = 2131362110;
        public static final int line1 = 2131362123;
        public static final int line3 = 2131362124;
        public static final int normal = 2131362214;
        public static final int notification_background = 2131362216;
        public static final int notification_main_column = 2131362217;
        public static final int notification_main_column_container = 2131362218;
        public static final int right_icon = 2131362259;
        public static final int right_side = 2131362260;
        public static final int text = 2131362359;
        public static final int text2 = 2131362360;
        public static final int time = 2131362379;
        public static final int title = 2131362380;
    }

    public static final class integer {
        private integer() {}

        public static final int status_bar_notification_info_maxnum = 2131427388;
    }

    public static final class layout {
        private layout() {}

        public static final int notification_action = 2131558540;
        public static final int notification_action_tombstone = 2131558541;
        public static final int notification_template_custom_big = 2131558542;
        public static final int notification_template_icon_group = 2131558543;
        public static final int notification_template_part_chronometer = 2131558544;
        public static final int notification_template_part_time = 2131558545;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131951651;
        public static final int status_bar_notification_info_overflow = 2131951984;
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification = 2132017589;
        public static final int TextAppearance_Compat_Notification_Info = 2132017590;
        public static final int TextAppearance_Compat_Notification_Line2 = 2132017591;
        public static final int TextAppearance_Compat_Notification_Time = 2132017592;
        public static final int TextAppearance_Compat_Notification_Title = 2132017593;
        public static final int Widget_Compat_NotificationActionContainer = 2132017949;
        public static final int Widget_Compat_NotificationActionText = 2132017950;
    }

    public static final class attr {
        private attr() {}

        public static final int font = 2130969062;
        public static final int fontProviderAuthority = 2130969064;
        public static final int fontProviderCerts = 2130969065;
        public static final int fontProviderFetchStrategy = 2130969066;
        public static final int fontProviderFetchTimeout = 2130969067;
        public static final int fontProviderPackage = 2130969068;
        public static final int fontProviderQuery = 2130969069;
        public static final int fontStyle = 2130969072;
        public static final int fontWeight = 2130969074;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] FontFamily = {2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969062, 2130969072, 2130969073, 2130969074, 2130969780};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
    }
}
