package androidx.core;

public final class R {
    private R() {}

    public static final class attr {
        public static final int alpha = 2130968616;
        public static final int font = 2130968746;
        public static final int fontProviderAuthority = 2130968748;
        public static final int fontProviderCerts = 2130968749;
        public static final int fontProviderFetchStrategy = 2130968750;
        public static final int fontProviderFetchTimeout = 2130968751;
        public static final int fontProviderPackage = 2130968752;
        public static final int fontProviderQuery = 2130968753;
        public static final int fontStyle = 2130968754;
        public static final int fontVariationSettings = 2130968755;
        public static final int fontWeight = 2130968756;
        public static final int ttcIndex = 2130968981;
        private attr() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099784;
        public static final int notification_icon_bg_color = 2131099785;
        public static final int ripple_material_light = 2131099806;
        public static final int secondary_text_default_material_light = 2131099814;
        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165320;
        public static final int compat_button_inset_vertical_material = 2131165321;
        public static final int compat_button_padding_horizontal_material = 2131165322;
        public static final int compat_button_padding_vertical_material = 2131165323;
        public static final int compat_control_corner_material = 2131165324;
        public static final int compat_notification_large_icon_max_height = 2131165325;
        public static final int compat_notification_large_icon_max_width = 2131165326;
        public static final int notification_action_icon_size = 2131165443;
        public static final int notification_action_text_size = 2131165444;
        public static final int notification_big_circle_margin = 2131165445;
        public static final int notification_content_margin_start = 2131165446;
        public static final int notification_large_icon_height = 2131165447;
        public static final int notification_large_icon_width = 2131165448;
        public static final int notification_main_column_padding_top = 2131165449;
        public static final int notification_media_narrow_margin = 2131165450;
        public static final int notification_right_icon_size = 2131165451;
        public static final int notification_right_side_padding_top = 2131165452;
        public static final int notification_small_icon_background_padding = 2131165453;
        public static final int notification_small_icon_size_as_large = 2131165454;
        public static final int notification_subtext_size = 2131165455;
        public static final int notification_top_pad = 2131165456;
        public static final int notification_top_pad_large_text = 2131165457;
        private dimen() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230884;
        public static final int notification_bg = 2131230885;
        public static final int notification_bg_low = 2131230886;
        public static final int notification_bg_low_normal = 2131230887;
        public static final int notification_bg_low_pressed = 2131230888;
        public static final int notification_bg_normal = 2131230889;
        public static final int notification_bg_normal_pressed = 2131230890;
        public static final int notification_icon_background = 2131230891;
        public static final int notification_template_icon_bg = 2131230892;
        public static final int notification_template_icon_low_bg = 2131230893;
        public static final int notification_tile_bg = 2131230894;
        public static final int notify_panel_notification_icon_bg = 2131230895;
        private drawable() {}
    }

    public static final class id {
        public static final int action_container = 2131361806;
        public static final int action_divider = 2131361808;
        public static final int action_image = 2131361809;
        public static final int action_text = 2131361815;
        public static final int actions = 2131361816;
        public static final int async = 2131361826;
        public static final int blocking = 2131361830;
        public static final int chronometer = 2131361846;
        public static final int forever = 2131361879;
        public static final int icon = 2131361887;
        public static final int icon_group = 2131361888;
        public static final int info = 2131361892;
        public static final int italic = 2131361894;
        public static final int line1 = 2131361898;
        public static final int line3 = 2131361899;
        public static final int normal = 2131361911;
        public static final int notification_background = 2131361912;
        public static final int notification_main_column = 2131361913;
        public static final int notification_main_column_container = 2131361914;
        public static final int right_icon = 2131361930;
        public static final int right_side = 2131361931;
        public static final int tag_transition_group = 2131361977;
        public static final int tag_unhandled_key_event_manager = 2131361978;
        public static final int tag_unhandled_key_listeners = 2131361979;
        public static final int text = 2131361980;
        public static final int text2 = 2131361981;
        public static final int time = 2131361984;
        public static final int title = 2131361985;
        private id() {}
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427345;
        private integer() {}
    }

    public static final class layout {
        public static final int notification_action = 2131558455;
        public static final int notification_action_tombstone = 2131558456;
        public static final int notification_template_custom_big = 2131558463;
        public static final int notification_template_icon_group = 2131558464;
        public static final int notification_template_part_chronometer = 2131558468;
        public static final int notification_template_part_time = 2131558469;
        private layout() {}
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131755246;
        private string() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820830;
        public static final int TextAppearance_Compat_Notification_Info = 2131820831;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820833;
        public static final int TextAppearance_Compat_Notification_Time = 2131820836;
        public static final int TextAppearance_Compat_Notification_Title = 2131820838;
        public static final int Widget_Compat_NotificationActionContainer = 2131820969;
        public static final int Widget_Compat_NotificationActionText = 2131820970;
        private style() {}
    }

    public static final class styleable {
        public static final int[] ColorStateListItem = {
                16843173, 16843551, 2130968616
        };

        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int[] FontFamily = {
                2130968748, 2130968749, 2130968750, 2130968751, 2130968752,
                2130968753
        };

        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 16844143, 16844144, 2130968746,
                2130968754, 2130968755, 2130968756, 2130968981
        };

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
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] GradientColor = {
                16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
                16843265, 16843275, 16844048, 16844049, 16844050, 16844051
        };

        public static final int[] GradientColorItem = {
                16843173, 16844052
        };

        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        private styleable() {}
    }
}
