package unnamed;

/**
 * String resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class AppStrings {
    public static int duration_hours_minutes = com.calbevel.ink.metro.R.string.duration_hours_minutes;
    public static int duration_minutes = com.calbevel.ink.metro.R.string.duration_minutes;
    public static int search_sort_by_label = com.calbevel.ink.metro.R.string.search_sort_by_label;
    public static int search_sort_type_latest = com.calbevel.ink.metro.R.string.search_sort_type_latest;
    public static int search_sort_type_relevance = com.calbevel.ink.metro.R.string.search_sort_type_relevance;
    public static int settings_key_font_size = com.calbevel.ink.metro.R.string.settings_key_font_size;
    public static int smedia_broadcast_refresh = com.calbevel.ink.metro.R.string.smedia_broadcast_refresh;
    public static int utm_source = com.calbevel.ink.metro.R.string.utm_source;
    public static int widget_content_desc_logo = com.calbevel.ink.metro.R.string.widget_content_desc_logo;
    public static int widget_title_top_story = com.calbevel.ink.metro.R.string.widget_title_top_story;
}
