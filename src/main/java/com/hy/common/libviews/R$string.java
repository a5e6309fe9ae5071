/*
 * Gives each string resource name an int ID constant, so text is referred to by a checked Java
 * name instead of a literal number. All fields are public static final int with literal
 * initializers, hence compile-time constants that javac inlines into reading classes; those
 * classes keep the old number until recompiled. Values climb in step with alphabetical name order,
 * and every value here exceeds every ID in R$layout, whose largest is 2131558853, while the
 * smallest here is 2131886081.
 */
package com.hy.common.libviews;

/**
 * Final with only static members: it cannot be subclassed, and no instance is needed to read an
 * ID.
 */
public final class R$string {
  /**
   * The 27 abc_ names occupy 2131886081 to 2131886107 with no gaps.
   */
  public static final int abc_action_bar_home_description = 2131886081;

  public static final int abc_action_bar_up_description = 2131886082;

  public static final int abc_action_menu_overflow_description = 2131886083;

  public static final int abc_action_mode_done = 2131886084;

  public static final int abc_activity_chooser_view_see_all = 2131886085;

  public static final int abc_activitychooserview_choose_application = 2131886086;

  public static final int abc_capital_off = 2131886087;

  public static final int abc_capital_on = 2131886088;

  public static final int abc_menu_alt_shortcut_label = 2131886089;

  public static final int abc_menu_ctrl_shortcut_label = 2131886090;

  public static final int abc_menu_delete_shortcut_label = 2131886091;

  public static final int abc_menu_enter_shortcut_label = 2131886092;

  public static final int abc_menu_function_shortcut_label = 2131886093;

  public static final int abc_menu_meta_shortcut_label = 2131886094;

  public static final int abc_menu_shift_shortcut_label = 2131886095;

  public static final int abc_menu_space_shortcut_label = 2131886096;

  public static final int abc_menu_sym_shortcut_label = 2131886097;

  public static final int abc_prepend_shortcut_label = 2131886098;

  public static final int abc_search_hint = 2131886099;

  public static final int abc_searchview_description_clear = 2131886100;

  public static final int abc_searchview_description_query = 2131886101;

  public static final int abc_searchview_description_search = 2131886102;

  public static final int abc_searchview_description_submit = 2131886103;

  public static final int abc_searchview_description_voice = 2131886104;

  public static final int abc_shareactionprovider_share_with = 2131886105;

  public static final int abc_shareactionprovider_share_with_application = 2131886106;

  public static final int abc_toolbar_collapse_description = 2131886107;

  /**
   * After the abc_ run the numbering leaps to 2131886267, leaving 159 values unnamed, so string
   * IDs cannot be computed from their neighbours.
   */
  public static final int appbar_scrolling_view_behavior = 2131886267;

  public static final int bottom_sheet_behavior = 2131886297;

  /**
   * bottomsheet_ sorts after bottom_sheet_ because the underscore comes before the letter s in
   * character order, matching this value 2131886298 following 2131886297.
   */
  public static final int bottomsheet_action_expand_halfway = 2131886298;

  /**
   * The four brvah_ strings continue the run from 2131886297 without a break, ending at
   * 2131886302.
   */
  public static final int brvah_load_complete = 2131886299;

  public static final int brvah_load_end = 2131886300;

  public static final int brvah_load_failed = 2131886301;

  public static final int brvah_loading = 2131886302;

  /**
   * The character_counter_ trio is consecutive, 2131886312 to 2131886314, after nine skipped
   * values.
   */
  public static final int character_counter_content_description = 2131886312;

  public static final int character_counter_overflowed_content_description = 2131886313;

  public static final int character_counter_pattern = 2131886314;

  public static final int chip_text = 2131886320;

  public static final int clear_text_end_icon_content_description = 2131886371;

  /**
   * error_icon_content_description and exposed_dropdown_menu_content_description differ by two,
   * 2131886473 and 2131886475; 2131886474 names nothing in this class.
   */
  public static final int error_icon_content_description = 2131886473;

  public static final int exposed_dropdown_menu_content_description = 2131886475;

  public static final int fab_transformation_scrim_behavior = 2131886477;

  public static final int fab_transformation_sheet_behavior = 2131886478;

  /**
   * hide_bottom_view_on_scroll_behavior (2131886510), icon_content_description (2131886517) and
   * item_view_role_description (2131886525) are each separated by gaps, unlike the prefixed blocks
   * around them.
   */
  public static final int hide_bottom_view_on_scroll_behavior = 2131886510;

  public static final int icon_content_description = 2131886517;

  public static final int item_view_role_description = 2131886525;

  /**
   * libviews_text_logout is the only name here carrying the libviews_ prefix; its value 2131886547
   * sits between item_view_role_description and the material_ block, as alphabetical order
   * requires.
   */
  public static final int libviews_text_logout = 2131886547;

  /**
   * The 20 material_ strings run unbroken from 2131886624 to 2131886643. This name also exists in
   * R$layout as 2131558594; importing the wrong class would still compile, since both are int, but
   * would point at a resource of the other type.
   */
  public static final int material_clock_display_divider = 2131886624;

  public static final int material_clock_toggle_content_description = 2131886625;

  public static final int material_hour_selection = 2131886626;

  public static final int material_hour_suffix = 2131886627;

  public static final int material_minute_selection = 2131886628;

  public static final int material_minute_suffix = 2131886629;

  /**
   * The five material_motion_easing_ names hold 2131886630 to 2131886634 inside the material_ run.
   */
  public static final int material_motion_easing_accelerated = 2131886630;

  public static final int material_motion_easing_decelerated = 2131886631;

  public static final int material_motion_easing_emphasized = 2131886632;

  public static final int material_motion_easing_linear = 2131886633;

  public static final int material_motion_easing_standard = 2131886634;

  public static final int material_slider_range_end = 2131886635;

  public static final int material_slider_range_start = 2131886636;

  public static final int material_timepicker_am = 2131886637;

  public static final int material_timepicker_clock_mode_description = 2131886638;

  public static final int material_timepicker_hour = 2131886639;

  public static final int material_timepicker_minute = 2131886640;

  public static final int material_timepicker_pm = 2131886641;

  public static final int material_timepicker_select_time = 2131886642;

  public static final int material_timepicker_text_input_mode_description = 2131886643;

  /**
   * The 35 mtrl_ strings fill 2131886675 to 2131886709 with no gaps.
   */
  public static final int mtrl_badge_numberless_content_description = 2131886675;

  public static final int mtrl_chip_close_icon_content_description = 2131886676;

  public static final int mtrl_exceed_max_badge_number_content_description = 2131886677;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131886678;

  public static final int mtrl_picker_a11y_next_month = 2131886679;

  public static final int mtrl_picker_a11y_prev_month = 2131886680;

  public static final int mtrl_picker_announce_current_selection = 2131886681;

  public static final int mtrl_picker_cancel = 2131886682;

  public static final int mtrl_picker_confirm = 2131886683;

  public static final int mtrl_picker_date_header_selected = 2131886684;

  public static final int mtrl_picker_date_header_title = 2131886685;

  public static final int mtrl_picker_date_header_unselected = 2131886686;

  public static final int mtrl_picker_day_of_week_column_header = 2131886687;

  public static final int mtrl_picker_invalid_format = 2131886688;

  public static final int mtrl_picker_invalid_format_example = 2131886689;

  public static final int mtrl_picker_invalid_format_use = 2131886690;

  public static final int mtrl_picker_invalid_range = 2131886691;

  public static final int mtrl_picker_navigate_to_year_description = 2131886692;

  public static final int mtrl_picker_out_of_range = 2131886693;

  public static final int mtrl_picker_range_header_only_end_selected = 2131886694;

  public static final int mtrl_picker_range_header_only_start_selected = 2131886695;

  public static final int mtrl_picker_range_header_selected = 2131886696;

  public static final int mtrl_picker_range_header_title = 2131886697;

  public static final int mtrl_picker_range_header_unselected = 2131886698;

  public static final int mtrl_picker_save = 2131886699;

  public static final int mtrl_picker_text_input_date_hint = 2131886700;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2131886701;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2131886702;

  public static final int mtrl_picker_text_input_day_abbr = 2131886703;

  public static final int mtrl_picker_text_input_month_abbr = 2131886704;

  public static final int mtrl_picker_text_input_year_abbr = 2131886705;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886706;

  public static final int mtrl_picker_toggle_to_day_selection = 2131886707;

  public static final int mtrl_picker_toggle_to_text_input_mode = 2131886708;

  public static final int mtrl_picker_toggle_to_year_selection = 2131886709;

  /**
   * password_toggle_content_description and the four path_password_ names form a consecutive run,
   * 2131886747 to 2131886751.
   */
  public static final int password_toggle_content_description = 2131886747;

  public static final int path_password_eye = 2131886748;

  public static final int path_password_eye_mask_strike_through = 2131886749;

  public static final int path_password_eye_mask_visible = 2131886750;

  public static final int path_password_strike_through = 2131886751;

  /**
   * search_menu_title, 2131886810, stands alone between two gaps of 58 and 55 unnamed values.
   */
  public static final int search_menu_title = 2131886810;

  /**
   * 2131886866 is the largest string ID in this class.
   */
  public static final int status_bar_notification_info_overflow = 2131886866;
}
