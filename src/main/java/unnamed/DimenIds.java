/*
 * Gathers Android dimension resource ids as static int fields that other code reads by name. The
 * first twenty-three fields hold fixed integer literals. The last seven take their values from an
 * R.dimen class in another package when DimenIds is first initialised.
 */
package unnamed;

/**
 * The fields are public, static and not final, so any code can read or overwrite them. The class
 * is abstract and declares no methods.
 */
public abstract class DimenIds {
    public static int compat_button_inset_horizontal_material = 2131165436;
    public static int compat_button_inset_vertical_material = 2131165437;
    public static int compat_button_padding_horizontal_material = 2131165438;
    public static int compat_button_padding_vertical_material = 2131165439;
    public static int compat_control_corner_material = 2131165440;
    public static int compat_notification_large_icon_max_height = 2131165441;
    public static int compat_notification_large_icon_max_width = 2131165442;
    public static int def_drawer_elevation = 2131165471;
    public static int notification_action_icon_size = 2131166725;
    public static int notification_action_text_size = 2131166726;
    public static int notification_big_circle_margin = 2131166727;
    public static int notification_content_margin_start = 2131166730;
    public static int notification_large_icon_height = 2131166731;
    public static int notification_large_icon_width = 2131166732;
    public static int notification_main_column_padding_top = 2131166733;
    public static int notification_media_narrow_margin = 2131166734;
    public static int notification_right_icon_size = 2131166735;
    public static int notification_right_side_padding_top = 2131166736;
    public static int notification_small_icon_background_padding = 2131166737;
    public static int notification_small_icon_size_as_large = 2131166738;
    public static int notification_subtext_size = 2131166739;
    public static int notification_top_pad = 2131166740;
    public static int notification_top_pad_large_text = 2131166741;
    /**
     * From here on, each value is copied from the matching R.dimen field at class initialisation
     * instead of being written as a literal.
     */
    public static int media_icon_padding = com.calbevel.ink.metro.R.dimen.media_icon_padding;
    public static int podcast_unit_detail_default_height = com.calbevel.ink.metro.R.dimen.podcast_unit_detail_default_height;
    public static int podcast_unit_large_spacing = com.calbevel.ink.metro.R.dimen.podcast_unit_large_spacing;
    public static int podcast_unit_small_spacing = com.calbevel.ink.metro.R.dimen.podcast_unit_small_spacing;
    public static int puzzles_cell_padding = com.calbevel.ink.metro.R.dimen.puzzles_cell_padding;
    public static int puzzles_dialog_max_width = com.calbevel.ink.metro.R.dimen.puzzles_dialog_max_width;
    public static int search_height = com.calbevel.ink.metro.R.dimen.search_height;
}
