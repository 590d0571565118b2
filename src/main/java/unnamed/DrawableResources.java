/*
 * Holds drawable identifiers in public static int fields that are not final. The first thirteen
 * are written as literals, rising in the alphabetical order of their names. The last ten copy
 * fields from the R.drawable class of another package.
 */
package unnamed;

public abstract class DrawableResources {
    public static int fab_add = 2131231301;
    public static int notification_action_background = 2131232144;
    public static int notification_bg = 2131232145;
    public static int notification_bg_low = 2131232146;
    public static int notification_bg_low_normal = 2131232147;
    public static int notification_bg_low_pressed = 2131232148;
    public static int notification_bg_normal = 2131232149;
    public static int notification_bg_normal_pressed = 2131232150;
    public static int notification_icon_background = 2131232152;
    public static int notification_template_icon_bg = 2131232154;
    public static int notification_template_icon_low_bg = 2131232155;
    public static int notification_tile_bg = 2131232156;
    public static int notify_panel_notification_icon_bg = 2131232157;
    /**
     * Each copy is taken once, when DrawableResources is initialized. Reassigning one of these
     * fields later changes only the value held here, not the R.drawable field it was read from.
     */
    public static int background_white_circular = com.calbevel.ink.metro.R.drawable.background_white_circular;
    public static int button_material_style = com.calbevel.ink.metro.R.drawable.button_material_style;
    public static int custom_tab_indicator = com.calbevel.ink.metro.R.drawable.custom_tab_indicator;
    public static int ic_article_image_error = com.calbevel.ink.metro.R.drawable.ic_article_image_error;
    public static int ic_check_black_24dp = com.calbevel.ink.metro.R.drawable.ic_check_black_24dp;
    public static int image_gallery_transparent = com.calbevel.ink.metro.R.drawable.image_gallery_transparent;
    public static int section_separator_shape_decoration_left = com.calbevel.ink.metro.R.drawable.section_separator_shape_decoration_left;
    public static int section_separator_shape_decoration_right = com.calbevel.ink.metro.R.drawable.section_separator_shape_decoration_right;
    public static int selector_tab_background_tint = com.calbevel.ink.metro.R.drawable.selector_tab_background_tint;
    public static int video_transparent = com.calbevel.ink.metro.R.drawable.video_transparent;
}
