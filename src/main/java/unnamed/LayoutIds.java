package unnamed;

/**
 * Layout resource IDs. Each value has to equal the ID the resource table assigns to the layout of
 * the same name; a mismatch inflates another layout or fails the lookup. The fields are non-final,
 * so they are not compile-time constants and each use reads the current field value.
 */
public abstract class LayoutIds {
    public static int abc_action_bar_title_item = 0x7f0d0000;
    public static int abc_action_bar_up_container = 0x7f0d0001;
    public static int abc_action_menu_item_layout = 0x7f0d0002;
    public static int abc_action_menu_layout = 0x7f0d0003;
    public static int abc_action_mode_bar = 0x7f0d0004;
    public static int abc_action_mode_close_item_material = 0x7f0d0005;
    public static int abc_activity_chooser_view = 0x7f0d0006;
    public static int abc_activity_chooser_view_list_item = 0x7f0d0007;
    public static int abc_alert_dialog_button_bar_material = 0x7f0d0008;
    public static int abc_alert_dialog_material = 0x7f0d0009;
    public static int abc_alert_dialog_title_material = 0x7f0d000a;
    public static int abc_cascading_menu_item_layout = 0x7f0d000b;
    public static int abc_dialog_title_material = 0x7f0d000c;
    public static int abc_expanded_menu_layout = 0x7f0d000d;
    public static int abc_list_menu_item_checkbox = 0x7f0d000e;
    public static int abc_list_menu_item_icon = 0x7f0d000f;
    public static int abc_list_menu_item_layout = 0x7f0d0010;
    public static int abc_list_menu_item_radio = 0x7f0d0011;
    public static int abc_popup_menu_header_item_layout = 0x7f0d0012;
    public static int abc_popup_menu_item_layout = 0x7f0d0013;
    public static int abc_screen_content_include = 0x7f0d0014;
    public static int abc_screen_simple = 0x7f0d0015;
    public static int abc_screen_simple_overlay_action_mode = 0x7f0d0016;
    public static int abc_screen_toolbar = 0x7f0d0017;
    public static int abc_search_dropdown_item_icons_2line = 0x7f0d0018;
    public static int abc_search_view = 0x7f0d0019;
    public static int abc_select_dialog_material = 0x7f0d001a;
    public static int abc_tooltip = 0x7f0d001b;
    /**
     * Values need not be contiguous; each one only has to match its own table entry, and the list
     * is not ordered by anything other than name.
     */
    public static int brvah_quick_view_load_more = 0x7f0d013e;
    public static int custom_dialog = 0x7f0d01e7;
    public static int notification_action = 0x7f0d04a7;
    public static int notification_action_tombstone = 0x7f0d04a8;
    public static int notification_template_custom_big = 0x7f0d04af;
    public static int notification_template_icon_group = 0x7f0d04b0;
    public static int notification_template_part_chronometer = 0x7f0d04b4;
    public static int notification_template_part_time = 0x7f0d04b5;
    public static int select_dialog_item_material = 0x7f0d076e;
    public static int select_dialog_multichoice_material = 0x7f0d076f;
    public static int select_dialog_singlechoice_material = 0x7f0d0770;
    public static int support_simple_spinner_dropdown_item = 0x7f0d077b;
}
