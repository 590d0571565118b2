package unnamed;

/**
 * Drawable resource ids, looked up by name. Each value has to match the resource its field name
 * refers to.
 */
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
}
