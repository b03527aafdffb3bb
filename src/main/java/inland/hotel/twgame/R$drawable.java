/*
 * Holds the integer IDs that Android resource lookups use to find each drawable of the app, one
 * public static final int per drawable, in a class that can have no instances or subclasses. Every
 * value shares the high bytes 0x7f07, and the fields run in alphabetical order with IDs rising by
 * exactly one per field, so the set is dense and has no duplicates. Nothing here holds state or
 * runs logic. Callers only read the constants, and each read resolves at compile time because the
 * fields are constant expressions.
 */
package inland.hotel.twgame;

/**
 * The class serves purely as a namespace for constants. Code names a drawable as a field of this
 * class and passes the int to whatever resource API needs it.
 */
public final class R$drawable {
  /**
   * Each ID follows the Android resource layout 0xPPTTEEEE. For 0x7f070006, PP is 0x7f, the
   * package byte for an app's own resources; TT is 0x07, the type slot shared by every field here;
   * and EEEE is 0x0006, the entry index. These are static final ints with constant initializers,
   * so Java copies the number into every class that reads them, and a changed value reaches only
   * callers that are recompiled. It must also match the resource table packaged with the app, or a
   * lookup fails or returns another drawable.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
  public static final int abc_action_bar_item_background_material = 0x7f070007;
  public static final int abc_btn_borderless_material = 0x7f070008;
  public static final int abc_btn_check_material = 0x7f070009;
  /**
   * The numeric suffix does not appear in the ID. Here _000 maps to entry 0x000a and _015 to
   * 0x000b, one apart because IDs follow sorted name order, not the number in the name.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000a;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000b;
  public static final int abc_btn_colored_material = 0x7f07000c;
  public static final int abc_btn_default_mtrl_shape = 0x7f07000d;
  public static final int abc_btn_radio_material = 0x7f07000e;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07000f;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070010;
  /**
   * Likewise _00001 and _00012 become entries 0x0011 and 0x0012, so frame numbers in names cannot
   * be turned into IDs by arithmetic.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070011;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070012;
  public static final int abc_cab_background_internal_bg = 0x7f070013;
  public static final int abc_cab_background_top_material = 0x7f070014;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070015;
  public static final int abc_control_background_material = 0x7f070016;
  public static final int abc_dialog_material_background = 0x7f070017;
  public static final int abc_edit_text_material = 0x7f070018;
  public static final int abc_ic_ab_back_material = 0x7f070019;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001a;
  public static final int abc_ic_clear_material = 0x7f07001b;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001c;
  public static final int abc_ic_go_search_api_material = 0x7f07001d;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f07001e;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07001f;
  public static final int abc_ic_menu_overflow_material = 0x7f070020;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070021;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070022;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070023;
  public static final int abc_ic_search_api_material = 0x7f070024;
  public static final int abc_ic_star_black_16dp = 0x7f070025;
  public static final int abc_ic_star_black_36dp = 0x7f070026;
  public static final int abc_ic_star_black_48dp = 0x7f070027;
  public static final int abc_ic_star_half_black_16dp = 0x7f070028;
  public static final int abc_ic_star_half_black_36dp = 0x7f070029;
  public static final int abc_ic_star_half_black_48dp = 0x7f07002a;
  public static final int abc_ic_voice_search_api_material = 0x7f07002b;
  /**
   * The holo_dark and holo_light variants are distinct IDs one apart. Nothing in the int marks
   * which theme it belongs to, so choosing a variant means choosing the field.
   */
  public static final int abc_item_background_holo_dark = 0x7f07002c;
  public static final int abc_item_background_holo_light = 0x7f07002d;
  public static final int abc_list_divider_material = 0x7f07002e;
  public static final int abc_list_divider_mtrl_alpha = 0x7f07002f;
  public static final int abc_list_focused_holo = 0x7f070030;
  public static final int abc_list_longpressed_holo = 0x7f070031;
  public static final int abc_list_pressed_holo_dark = 0x7f070032;
  public static final int abc_list_pressed_holo_light = 0x7f070033;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070034;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f070035;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f070036;
  public static final int abc_list_selector_disabled_holo_light = 0x7f070037;
  public static final int abc_list_selector_holo_dark = 0x7f070038;
  public static final int abc_list_selector_holo_light = 0x7f070039;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003a;
  public static final int abc_popup_background_mtrl_mult = 0x7f07003b;
  public static final int abc_ratingbar_indicator_material = 0x7f07003c;
  public static final int abc_ratingbar_material = 0x7f07003d;
  public static final int abc_ratingbar_small_material = 0x7f07003e;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003f;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070040;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070041;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070042;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070043;
  public static final int abc_seekbar_thumb_material = 0x7f070044;
  public static final int abc_seekbar_tick_mark_material = 0x7f070045;
  public static final int abc_seekbar_track_material = 0x7f070046;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f070047;
  public static final int abc_spinner_textfield_background_material = 0x7f070048;
  public static final int abc_switch_thumb_material = 0x7f070049;
  public static final int abc_switch_track_mtrl_alpha = 0x7f07004a;
  public static final int abc_tab_indicator_material = 0x7f07004b;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004c;
  public static final int abc_text_cursor_material = 0x7f07004d;
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f07004e;
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f07004f;
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070050;
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070051;
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070052;
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f070053;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070054;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f070055;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070056;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070057;
  public static final int abc_textfield_search_material = 0x7f070058;
  /**
   * The ordering continues across prefixes: abc_vector_test ends the abc_ run at entry 0x0059, and
   * avd_hide_password follows at 0x005a. Because numbering is by sorted name with no gaps, each ID
   * is tied to this exact set of drawables, so a raw int saved outside the process only stays
   * meaningful alongside this same set.
   */
  public static final int abc_vector_test = 0x7f070059;
  /**
   * The hide and show entries sit at 0x005a and 0x005b, so code that toggles between them must
   * swap constants rather than flip a bit.
   */
  public static final int avd_hide_password = 0x7f07005a;
  public static final int avd_show_password = 0x7f07005b;
  public static final int design_bottom_navigation_item_background = 0x7f07005c;
  public static final int design_fab_background = 0x7f07005d;
  public static final int design_ic_visibility = 0x7f07005e;
  public static final int design_ic_visibility_off = 0x7f07005f;
  public static final int design_password_eye = 0x7f070060;
  public static final int design_snackbar_background = 0x7f070061;
  public static final int download_confirm_background_confirm = 0x7f070062;
  public static final int download_confirm_background_landscape = 0x7f070063;
  public static final int download_confirm_background_portrait = 0x7f070064;
  /**
   * The three entries are 0x0065, 0x0066 and 0x0067, so here the digit plus 0x64 gives the entry.
   * That only holds while the three stay adjacent in sort order, so referencing each field
   * directly is the reliable way.
   */
  public static final int fenxiang_1 = 0x7f070065;
  public static final int fenxiang_2 = 0x7f070066;
  public static final int fenxiang_3 = 0x7f070067;
  public static final int gdt_ic_express_pause = 0x7f070068;
  public static final int gdt_ic_express_play = 0x7f070069;
  public static final int ic_download_confirm_close = 0x7f07006a;
  public static final int ic_mtrl_chip_checked_black = 0x7f07006b;
  public static final int ic_mtrl_chip_checked_circle = 0x7f07006c;
  public static final int ic_mtrl_chip_close_circle = 0x7f07006d;
  public static final int live_loading_anim = 0x7f07006e;
  public static final int live_loading_background = 0x7f07006f;
  public static final int mtrl_snackbar_background = 0x7f070070;
  public static final int mtrl_tabs_default_indicator = 0x7f070071;
  public static final int navigation_empty_icon = 0x7f070072;
  /**
   * Each state variant of this group has its own ID, from 0x0073 through 0x007e, with no shared
   * base a caller could offset from.
   */
  public static final int notification_action_background = 0x7f070073;
  public static final int notification_bg = 0x7f070074;
  public static final int notification_bg_low = 0x7f070075;
  public static final int notification_bg_low_normal = 0x7f070076;
  public static final int notification_bg_low_pressed = 0x7f070077;
  public static final int notification_bg_normal = 0x7f070078;
  public static final int notification_bg_normal_pressed = 0x7f070079;
  public static final int notification_icon_background = 0x7f07007a;
  public static final int notification_template_icon_bg = 0x7f07007b;
  public static final int notification_template_icon_low_bg = 0x7f07007c;
  public static final int notification_tile_bg = 0x7f07007d;
  public static final int notify_panel_notification_icon_bg = 0x7f07007e;
  /**
   * Entries run 0x007f, 0x0080 and 0x0081 for default, press and selector. Crossing from 0x7f to
   * 0x80 in the low bytes is just the next value of the 16-bit entry field and does not touch the
   * 0x7f package byte.
   */
  public static final int retry_btn_default = 0x7f07007f;
  public static final int retry_btn_press = 0x7f070080;
  public static final int retry_btn_selector = 0x7f070081;
  public static final int tapupdate_bg_dialog_update = 0x7f070082;
  public static final int tapupdate_bg_download_progress = 0x7f070083;
  public static final int tapupdate_bg_loading = 0x7f070084;
  public static final int tapupdate_download_progress_bar = 0x7f070085;
  public static final int tapupdate_icon_close = 0x7f070086;
  public static final int tapupdate_icon_close_pressed = 0x7f070087;
  public static final int tapupdate_icon_download_speed = 0x7f070088;
  public static final int tapupdate_icon_download_speed_triangle = 0x7f070089;
  public static final int tapupdate_icon_error = 0x7f07008a;
  public static final int tapupdate_icon_loading = 0x7f07008b;
  public static final int tapupdate_icon_retry = 0x7f07008c;
  public static final int tapupdate_link_divider = 0x7f07008d;
  public static final int tapupdate_selector_close_button = 0x7f07008e;
  public static final int tapupdate_selector_func_button_negative = 0x7f07008f;
  public static final int tapupdate_selector_func_button_positive = 0x7f070090;
  public static final int tds_common_alert_negative_gray_bg = 0x7f070091;
  public static final int tds_common_alert_positive_bg = 0x7f070092;
  public static final int tds_common_authorize_cancel = 0x7f070093;
  public static final int tds_common_authorize_cancel_pressed = 0x7f070094;
  public static final int tds_common_bg_gray_radius_8dp = 0x7f070095;
  public static final int tds_common_bg_loading = 0x7f070096;
  public static final int tds_common_bg_tap_toast = 0x7f070097;
  public static final int tds_common_bg_toast = 0x7f070098;
  public static final int tds_common_bg_white_radius_8dp = 0x7f070099;
  public static final int tds_common_btn_close = 0x7f07009a;
  public static final int tds_common_ic_avatar_default = 0x7f07009b;
  public static final int tds_common_ic_preloading_avatar = 0x7f07009c;
  public static final int tds_common_ic_refresh = 0x7f07009d;
  public static final int tds_common_loading_toast = 0x7f07009e;
  public static final int tds_common_permission_alert_bg = 0x7f07009f;
  public static final int tds_common_permission_close = 0x7f0700a0;
  public static final int tds_common_permission_negative_bg = 0x7f0700a1;
  public static final int tds_common_permission_positive_bg = 0x7f0700a2;
  public static final int tds_common_tap_toast_avatar = 0x7f0700a3;
  public static final int tds_common_webview_close = 0x7f0700a4;
  /**
   * Dark and light frames are separate entries, 0x00a5 and 0x00a6, picked by field, not by any
   * flag in the value.
   */
  public static final int tooltip_frame_dark = 0x7f0700a5;
  public static final int tooltip_frame_light = 0x7f0700a6;
  public static final int tt_appdownloader_action_bg = 0x7f0700a7;
  public static final int tt_appdownloader_action_new_bg = 0x7f0700a8;
  public static final int tt_appdownloader_ad_detail_download_progress = 0x7f0700a9;
  public static final int tt_appdownloader_detail_download_success_bg = 0x7f0700aa;
  public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f0700ab;
  public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f0700ac;
  public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f0700ad;
  public static final int ttdownloader_bg_appinfo_btn = 0x7f0700ae;
  public static final int ttdownloader_bg_appinfo_dialog = 0x7f0700af;
  public static final int ttdownloader_bg_button_blue_corner = 0x7f0700b0;
  public static final int ttdownloader_bg_kllk_btn1 = 0x7f0700b1;
  public static final int ttdownloader_bg_kllk_btn2 = 0x7f0700b2;
  public static final int ttdownloader_bg_transparent = 0x7f0700b3;
  public static final int ttdownloader_bg_white_corner = 0x7f0700b4;
  public static final int ttdownloader_dash_line = 0x7f0700b5;
  public static final int ttdownloader_icon_back_arrow = 0x7f0700b6;
  public static final int ttdownloader_icon_download = 0x7f0700b7;
  public static final int ttdownloader_icon_yes = 0x7f0700b8;
  public static final int weibosdk_common_shadow_top = 0x7f0700b9;
  /**
   * This is the last and highest entry, 0x00ba. Counting from 0x0006 on the first field gives 0xba
   * minus 0x06, or 180 steps, which matches the 181 fields here and shows each field got exactly
   * one consecutive ID.
   */
  public static final int weibosdk_empty_failed = 0x7f0700ba;

  /**
   * The sole constructor is private and the class is final, so neither instances nor subclasses
   * can exist, and the constants are reached only through the class name.
   */
  private R$drawable() {}
}
