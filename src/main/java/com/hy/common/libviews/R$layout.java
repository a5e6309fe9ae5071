/*
 * Maps each layout resource name to an int ID, letting code name a layout through a Java constant
 * rather than a bare number. Every field is public static final and initialized with an int
 * literal, which makes it a compile-time constant: javac copies the value into each class that
 * reads it, so a changed number here reaches callers only once they are recompiled, and the fields
 * can serve as switch case labels. The values rise strictly in the same order as the names sort
 * alphabetically, and the class holds no methods or mutable state.
 */
package com.hy.common.libviews;

/**
 * Final, so it cannot be subclassed; all members are static, so reading an ID needs no instance of
 * this class.
 */
public final class R$layout {
  /**
   * The 28 abc_ names run without gaps from 2131558417 to 2131558444, each value one above the
   * previous.
   */
  public static final int abc_action_bar_title_item = 2131558417;

  public static final int abc_action_bar_up_container = 2131558418;

  public static final int abc_action_menu_item_layout = 2131558419;

  public static final int abc_action_menu_layout = 2131558420;

  public static final int abc_action_mode_bar = 2131558421;

  public static final int abc_action_mode_close_item_material = 2131558422;

  public static final int abc_activity_chooser_view = 2131558423;

  public static final int abc_activity_chooser_view_list_item = 2131558424;

  public static final int abc_alert_dialog_button_bar_material = 2131558425;

  public static final int abc_alert_dialog_material = 2131558426;

  public static final int abc_alert_dialog_title_material = 2131558427;

  public static final int abc_cascading_menu_item_layout = 2131558428;

  public static final int abc_dialog_title_material = 2131558429;

  public static final int abc_expanded_menu_layout = 2131558430;

  public static final int abc_list_menu_item_checkbox = 2131558431;

  public static final int abc_list_menu_item_icon = 2131558432;

  public static final int abc_list_menu_item_layout = 2131558433;

  public static final int abc_list_menu_item_radio = 2131558434;

  public static final int abc_popup_menu_header_item_layout = 2131558435;

  public static final int abc_popup_menu_item_layout = 2131558436;

  public static final int abc_screen_content_include = 2131558437;

  public static final int abc_screen_simple = 2131558438;

  public static final int abc_screen_simple_overlay_action_mode = 2131558439;

  public static final int abc_screen_toolbar = 2131558440;

  public static final int abc_search_dropdown_item_icons_2line = 2131558441;

  public static final int abc_search_view = 2131558442;

  public static final int abc_select_dialog_material = 2131558443;

  public static final int abc_tooltip = 2131558444;

  /**
   * Numbering jumps from 2131558444 to 2131558558, leaving 113 values that name nothing in this
   * class; since IDs are not dense, one layout ID cannot be worked out from another by adding an
   * offset.
   */
  public static final int brvah_quick_view_load_more = 2131558558;

  /**
   * 2131558559 and 2131558560 are skipped before this entry, which sits alone between the brvah_
   * and design_ names.
   */
  public static final int custom_dialog = 2131558561;

  /**
   * The 15 design_ names take the unbroken run 2131558562 to 2131558576.
   */
  public static final int design_bottom_navigation_item = 2131558562;

  public static final int design_bottom_sheet_dialog = 2131558563;

  public static final int design_layout_snackbar = 2131558564;

  public static final int design_layout_snackbar_include = 2131558565;

  public static final int design_layout_tab_icon = 2131558566;

  public static final int design_layout_tab_text = 2131558567;

  public static final int design_menu_item_action_area = 2131558568;

  public static final int design_navigation_item = 2131558569;

  public static final int design_navigation_item_header = 2131558570;

  public static final int design_navigation_item_separator = 2131558571;

  public static final int design_navigation_item_subheader = 2131558572;

  public static final int design_navigation_menu = 2131558573;

  public static final int design_navigation_menu_item = 2131558574;

  public static final int design_text_input_end_icon = 2131558575;

  public static final int design_text_input_start_icon = 2131558576;

  /**
   * The three item_setting_ entries are consecutive, 2131558582 to 2131558584, followed by a gap
   * of seven unnamed values before 2131558592.
   */
  public static final int item_setting_logout = 2131558582;

  public static final int item_setting_normal = 2131558583;

  public static final int item_setting_partingline = 2131558584;

  /**
   * The 14 material_ names use 2131558592 through 2131558605 without a break.
   */
  public static final int material_chip_input_combo = 2131558592;

  public static final int material_clock_display = 2131558593;

  /**
   * The same name appears in R$string with the value 2131886624, so the class it is read from
   * decides which resource is meant; the two values are not interchangeable.
   */
  public static final int material_clock_display_divider = 2131558594;

  public static final int material_clock_period_toggle = 2131558595;

  public static final int material_clock_period_toggle_land = 2131558596;

  public static final int material_clockface_textview = 2131558597;

  public static final int material_clockface_view = 2131558598;

  public static final int material_radial_view_group = 2131558599;

  public static final int material_textinput_timepicker = 2131558600;

  public static final int material_time_chip = 2131558601;

  public static final int material_time_input = 2131558602;

  public static final int material_timepicker = 2131558603;

  public static final int material_timepicker_dialog = 2131558604;

  public static final int material_timepicker_textinput_display = 2131558605;

  /**
   * The 29 mtrl_ names fill 2131558663 through 2131558691 with no gaps, after 57 unnamed values
   * following the last material_ entry.
   */
  public static final int mtrl_alert_dialog = 2131558663;

  public static final int mtrl_alert_dialog_actions = 2131558664;

  public static final int mtrl_alert_dialog_title = 2131558665;

  public static final int mtrl_alert_select_dialog_item = 2131558666;

  public static final int mtrl_alert_select_dialog_multichoice = 2131558667;

  public static final int mtrl_alert_select_dialog_singlechoice = 2131558668;

  public static final int mtrl_calendar_day = 2131558669;

  public static final int mtrl_calendar_day_of_week = 2131558670;

  public static final int mtrl_calendar_days_of_week = 2131558671;

  public static final int mtrl_calendar_horizontal = 2131558672;

  public static final int mtrl_calendar_month = 2131558673;

  public static final int mtrl_calendar_month_labeled = 2131558674;

  public static final int mtrl_calendar_month_navigation = 2131558675;

  public static final int mtrl_calendar_months = 2131558676;

  public static final int mtrl_calendar_vertical = 2131558677;

  public static final int mtrl_calendar_year = 2131558678;

  public static final int mtrl_layout_snackbar = 2131558679;

  public static final int mtrl_layout_snackbar_include = 2131558680;

  public static final int mtrl_navigation_rail_item = 2131558681;

  public static final int mtrl_picker_actions = 2131558682;

  public static final int mtrl_picker_dialog = 2131558683;

  public static final int mtrl_picker_fullscreen = 2131558684;

  public static final int mtrl_picker_header_dialog = 2131558685;

  public static final int mtrl_picker_header_fullscreen = 2131558686;

  public static final int mtrl_picker_header_selection_text = 2131558687;

  public static final int mtrl_picker_header_title_text = 2131558688;

  public static final int mtrl_picker_header_toggle = 2131558689;

  public static final int mtrl_picker_text_input_date = 2131558690;

  public static final int mtrl_picker_text_input_date_range = 2131558691;

  /**
   * Unlike most prefixes here, the notification_ entries are not contiguous: 2131558695 and
   * 2131558696, then 2131558704 and 2131558705, then 2131558709 and 2131558710.
   */
  public static final int notification_action = 2131558695;

  public static final int notification_action_tombstone = 2131558696;

  public static final int notification_template_custom_big = 2131558704;

  public static final int notification_template_icon_group = 2131558705;

  public static final int notification_template_part_chronometer = 2131558709;

  public static final int notification_template_part_time = 2131558710;

  /**
   * The select_dialog_ trio is consecutive, 2131558737 to 2131558739;
   * support_simple_spinner_dropdown_item then skips 2131558740.
   */
  public static final int select_dialog_item_material = 2131558737;

  public static final int select_dialog_multichoice_material = 2131558738;

  public static final int select_dialog_singlechoice_material = 2131558739;

  public static final int support_simple_spinner_dropdown_item = 2131558741;

  /**
   * From here the test_ and text_view_ names share one unbroken run of 15 values, 2131558742 to
   * 2131558756.
   */
  public static final int test_action_chip = 2131558742;

  public static final int test_chip_zero_corner_radius = 2131558743;

  public static final int test_design_checkbox = 2131558744;

  public static final int test_design_radiobutton = 2131558745;

  public static final int test_navigation_bar_item_layout = 2131558746;

  public static final int test_reflow_chipgroup = 2131558747;

  public static final int test_toolbar = 2131558748;

  public static final int test_toolbar_custom_background = 2131558749;

  public static final int test_toolbar_elevation = 2131558750;

  public static final int test_toolbar_surface = 2131558751;

  public static final int text_view_with_line_height_from_appearance = 2131558752;

  public static final int text_view_with_line_height_from_layout = 2131558753;

  public static final int text_view_with_line_height_from_style = 2131558754;

  public static final int text_view_with_theme_line_height = 2131558755;

  public static final int text_view_without_line_height = 2131558756;

  /**
   * A gap of 93 unnamed values, 2131558757 to 2131558849, comes before this entry.
   */
  public static final int utils_toast_view = 2131558850;

  /**
   * 2131558853 is the largest layout ID here; 2131558851 and 2131558852 are skipped before it.
   */
  public static final int view_toolbarview = 2131558853;
}
