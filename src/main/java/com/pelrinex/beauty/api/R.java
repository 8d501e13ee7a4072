package com.pelrinex.beauty.api;

public final class R {
  private R() {}

  public static final class attr {
    public static final int font = 2130969266;
    public static final int fontProviderAuthority = 2130969268;
    public static final int fontProviderCerts = 2130969269;
    public static final int fontProviderFetchStrategy = 2130969270;
    public static final int fontProviderFetchTimeout = 2130969271;
    public static final int fontProviderPackage = 2130969272;
    public static final int fontProviderQuery = 2130969273;
    public static final int fontStyle = 2130969275;
    public static final int fontWeight = 2130969277;

    private attr() {}
  }
  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;

    private bool() {}
  }
  public static final class color {
    public static final int notification_action_color_filter = 2131100215;
    public static final int notification_icon_bg_color = 2131100216;
    public static final int ripple_material_light = 2131100308;
    public static final int secondary_text_default_material_light = 2131100313;

    private color() {}
  }
  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131165336;
    public static final int compat_button_inset_vertical_material = 2131165337;
    public static final int compat_button_padding_horizontal_material = 2131165338;
    public static final int compat_button_padding_vertical_material = 2131165339;
    public static final int compat_control_corner_material = 2131165340;
    public static final int notification_action_icon_size = 2131165775;
    public static final int notification_action_text_size = 2131165776;
    public static final int notification_big_circle_margin = 2131165777;
    public static final int notification_content_margin_start = 2131165778;
    public static final int notification_large_icon_height = 2131165779;
    public static final int notification_large_icon_width = 2131165780;
    public static final int notification_main_column_padding_top = 2131165781;
    public static final int notification_media_narrow_margin = 2131165782;
    public static final int notification_right_icon_size = 2131165783;
    public static final int notification_right_side_padding_top = 2131165784;
    public static final int notification_small_icon_background_padding = 2131165785;
    public static final int notification_small_icon_size_as_large = 2131165786;
    public static final int notification_subtext_size = 2131165787;
    public static final int notification_top_pad = 2131165788;
    public static final int notification_top_pad_large_text = 2131165789;

    private dimen() {}
  }
  public static final class drawable {
    public static final int notification_action_background = 2131231858;
    public static final int notification_bg = 2131231859;
    public static final int notification_bg_low = 2131231860;
    public static final int notification_bg_low_normal = 2131231861;
    public static final int notification_bg_low_pressed = 2131231862;
    public static final int notification_bg_normal = 2131231863;
    public static final int notification_bg_normal_pressed = 2131231864;
    public static final int notification_icon_background = 2131231865;
    public static final int notification_template_icon_bg = 2131231866;
    public static final int notification_template_icon_low_bg = 2131231867;
    public static final int notification_tile_bg = 2131231868;
    public static final int notify_panel_notification_icon_bg = 2131231869;

    private drawable() {}
  }
  public static final class id {
    public static final int action_container = 2131296344;
    public static final int action_divider = 2131296346;
    public static final int action_image = 2131296348;
    public static final int action_text = 2131296356;
    public static final int actions = 2131296358;
    public static final int async = 2131296399;
    public static final int blocking = 2131296466;
    public static final int chronometer = 2131296686;
    public static final int forever = 2131297310;
    public static final int icon = 2131297510;
    public static final int icon_group = 2131297513;
    public static final int info = 2131297701;
    public static final int italic = 2131297725;
    public static final int line1 = 2131298095;
    public static final int line3 = 2131298097;
    public static final int normal = 2131298741;
    public static final int notification_background = 2131298754;
    public static final int notification_main_column = 2131298755;
    public static final int notification_main_column_container = 2131298756;
    public static final int right_icon = 2131299863;
    public static final int right_side = 2131299865;
    public static final int tag_transition_group = 2131300375;
    public static final int text = 2131300395;
    public static final int text2 = 2131300404;
    public static final int time = 2131300464;
    public static final int title = 2131300476;

    private id() {}
  }
  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 2131361820;

    private integer() {}
  }
  public static final class layout {
    public static final int notification_action = 2131494170;
    public static final int notification_action_tombstone = 2131494171;
    public static final int notification_template_custom_big = 2131494178;
    public static final int notification_template_icon_group = 2131494179;
    public static final int notification_template_part_chronometer = 2131494183;
    public static final int notification_template_part_time = 2131494184;

    private layout() {}
  }
  public static final class string {
    public static final int status_bar_notification_info_overflow = 2131822867;

    private string() {}
  }
  public static final class style {
    public static final int TextAppearance_Compat_Notification = 2131886535;
    public static final int TextAppearance_Compat_Notification_Info = 2131886536;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131886538;
    public static final int TextAppearance_Compat_Notification_Time = 2131886541;
    public static final int TextAppearance_Compat_Notification_Title = 2131886543;
    public static final int Widget_Compat_NotificationActionContainer = 2131886782;
    public static final int Widget_Compat_NotificationActionText = 2131886783;

    private style() {}
  }
  public static final class styleable {
    public static final int FontFamilyFont_font = 5;
    public static final int FontFamilyFont_fontStyle = 6;
    public static final int FontFamilyFont_fontVariationSettings = 7;
    public static final int FontFamilyFont_fontWeight = 8;
    public static final int FontFamilyFont_ttcIndex = 9;
    public static final int[] FontFamilyFont = {
      16844082, 16844083, 16844095,
      16844143, 16844144, 2130969266,
      2130969275, 2130969276, 2130969277,
      2130970517
    };
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_ttcIndex = 3;
    public static final int[] FontFamily = {
      2130969268, 2130969269, 2130969270,
      2130969271, 2130969272, 2130969273,
      2130969274
    };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int FontFamily_fontProviderSystemFontFamily = 6;

    private styleable() {}
  }
}
