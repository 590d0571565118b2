/*
 * Table of integer layout ids, kept as public static fields on an abstract class so code reads
 * them by name without an instance. The fields are not final, so they are not compile-time
 * constants: readers get the value at run time, and any assignment elsewhere changes it for every
 * reader. Values rise strictly in declaration order, so no two fields share an id.
 */
package unnamed;

/**
 * Layout resource ids.
 */
public abstract class LayoutResources2 {
  /**
   * The entries from here through abc_tooltip take consecutive values, 2131558400 up to
   * 2131558427, one step per field in declaration order.
   */
  public static int abc_action_bar_title_item = 2131558400;
  public static int abc_action_bar_up_container = 2131558401;
  public static int abc_action_menu_item_layout = 2131558402;
  public static int abc_action_menu_layout = 2131558403;
  public static int abc_action_mode_bar = 2131558404;
  public static int abc_action_mode_close_item_material = 2131558405;
  public static int abc_activity_chooser_view = 2131558406;
  public static int abc_activity_chooser_view_list_item = 2131558407;
  public static int abc_alert_dialog_button_bar_material = 2131558408;
  public static int abc_alert_dialog_material = 2131558409;
  public static int abc_alert_dialog_title_material = 2131558410;
  public static int abc_cascading_menu_item_layout = 2131558411;
  public static int abc_dialog_title_material = 2131558412;
  public static int abc_expanded_menu_layout = 2131558413;
  public static int abc_list_menu_item_checkbox = 2131558414;
  public static int abc_list_menu_item_icon = 2131558415;
  public static int abc_list_menu_item_layout = 2131558416;
  public static int abc_list_menu_item_radio = 2131558417;
  public static int abc_popup_menu_header_item_layout = 2131558418;
  public static int abc_popup_menu_item_layout = 2131558419;
  public static int abc_screen_content_include = 2131558420;
  public static int abc_screen_simple = 2131558421;
  public static int abc_screen_simple_overlay_action_mode = 2131558422;
  public static int abc_screen_toolbar = 2131558423;
  public static int abc_search_dropdown_item_icons_2line = 2131558424;
  public static int abc_search_view = 2131558425;
  public static int abc_select_dialog_material = 2131558426;
  public static int abc_tooltip = 2131558427;
  /**
   * Stands apart from both neighbouring groups: 2131558884 does not follow 2131558427 and is well
   * below 2131559526.
   */
  public static int custom_dialog = 2131558884;
  /**
   * The next fifteen mr_ entries run consecutively, 2131559526 through 2131559540, ending at
   * mr_volume_control.
   */
  public static int mr_cast_dialog = 2131559526;
  public static int mr_cast_group_item = 2131559527;
  public static int mr_cast_group_volume_item = 2131559528;
  public static int mr_cast_header_item = 2131559529;
  public static int mr_cast_media_metadata = 2131559530;
  public static int mr_cast_route_item = 2131559531;
  public static int mr_chooser_dialog = 2131559532;
  public static int mr_chooser_list_item = 2131559533;
  public static int mr_controller_material_dialog_b = 2131559534;
  public static int mr_controller_volume_item = 2131559535;
  public static int mr_picker_dialog = 2131559536;
  public static int mr_picker_header_item = 2131559537;
  public static int mr_picker_route_item = 2131559538;
  public static int mr_playback_control = 2131559539;
  public static int mr_volume_control = 2131559540;
  /**
   * The notification_ entries run 2131559580 through 2131559594, fifteen consecutive values ending
   * at notification_template_part_time.
   */
  public static int notification_action = 2131559580;
  public static int notification_action_tombstone = 2131559581;
  public static int notification_media_action = 2131559582;
  public static int notification_media_cancel_action = 2131559583;
  public static int notification_template_big_media = 2131559584;
  public static int notification_template_big_media_custom = 2131559585;
  public static int notification_template_big_media_narrow = 2131559586;
  public static int notification_template_big_media_narrow_custom = 2131559587;
  public static int notification_template_custom_big = 2131559588;
  public static int notification_template_icon_group = 2131559589;
  public static int notification_template_lines_media = 2131559590;
  public static int notification_template_media = 2131559591;
  public static int notification_template_media_custom = 2131559592;
  public static int notification_template_part_chronometer = 2131559593;
  public static int notification_template_part_time = 2131559594;
  /**
   * The three select_dialog_ entries take 2131560277 to 2131560279 in order.
   */
  public static int select_dialog_item_material = 2131560277;
  public static int select_dialog_multichoice_material = 2131560278;
  public static int select_dialog_singlechoice_material = 2131560279;
  /**
   * Last and largest value in the table, 2131560290, eleven above
   * select_dialog_singlechoice_material.
   */
  public static int support_simple_spinner_dropdown_item = 2131560290;
}
