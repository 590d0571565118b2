package unnamed;

/**
 * View resource ids copied from com.calbevel.ink.metro.R into static fields that are not final, so
 * each use reads the field at run time.
 */
public abstract class ViewTagIds {
    public static int tag_compat_insets_dispatch = com.calbevel.ink.metro.R.id.tag_compat_insets_dispatch;
    public static int tag_on_apply_window_listener = com.calbevel.ink.metro.R.id.tag_on_apply_window_listener;
    public static int tag_window_insets_animation_callback = com.calbevel.ink.metro.R.id.tag_window_insets_animation_callback;
}
