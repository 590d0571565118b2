package unnamed;

/**
 * Color resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class ColorRes {
    public static int background_reader_pageBlocker = com.calbevel.ink.metro.R.color.background_reader_pageBlocker;
    public static int background_reader_pageBlocker_dark = com.calbevel.ink.metro.R.color.background_reader_pageBlocker_dark;
    public static int color_nightPrimary = com.calbevel.ink.metro.R.color.color_nightPrimary;
    public static int comment_button_dark = com.calbevel.ink.metro.R.color.comment_button_dark;
    public static int comment_button_light = com.calbevel.ink.metro.R.color.comment_button_light;
    public static int comment_keyline_dark = com.calbevel.ink.metro.R.color.comment_keyline_dark;
    public static int comment_keyline_light = com.calbevel.ink.metro.R.color.comment_keyline_light;
    public static int reader_status_bar_dark = com.calbevel.ink.metro.R.color.reader_status_bar_dark;
    public static int reader_status_bar_light = com.calbevel.ink.metro.R.color.reader_status_bar_light;
}
