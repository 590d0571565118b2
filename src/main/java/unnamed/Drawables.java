package unnamed;

/**
 * Drawable resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class Drawables {
    public static int cover_placeholder = com.calbevel.ink.metro.R.drawable.cover_placeholder;
    public static int ic_external_arrow = com.calbevel.ink.metro.R.drawable.ic_external_arrow;
    public static int ic_search_improve_hints = com.calbevel.ink.metro.R.drawable.ic_search_improve_hints;
    public static int ic_sleep_active = com.calbevel.ink.metro.R.drawable.ic_sleep_active;
    public static int ic_sleep_timer = com.calbevel.ink.metro.R.drawable.ic_sleep_timer;
    public static int ic_widget_logo = com.calbevel.ink.metro.R.drawable.ic_widget_logo;
}
