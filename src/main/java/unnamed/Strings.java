/*
 * Holds string ids for search, playback time, network errors and the widget. Each field takes its
 * R.string constant when the class initialises and can be reassigned afterwards.
 */
package unnamed;

/**
 * String resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class Strings {
    public static int back_button_label_tag = com.calbevel.ink.metro.R.string.back_button_label_tag;
    public static int error_network_unavailable = com.calbevel.ink.metro.R.string.error_network_unavailable;
    public static int improve_search_result = com.calbevel.ink.metro.R.string.improve_search_result;
    /**
     * minutes_left and one_minute_left are separate string ids rather than one plurals resource,
     * so the one-minute case has its own id.
     */
    public static int minutes_left = com.calbevel.ink.metro.R.string.minutes_left;
    public static int now_playing = com.calbevel.ink.metro.R.string.now_playing;
    public static int one_minute_left = com.calbevel.ink.metro.R.string.one_minute_left;
    public static int search_improve_search_icon_desc = com.calbevel.ink.metro.R.string.search_improve_search_icon_desc;
    /**
     * This has the same starting id as StringResources.server_error but lives in its own field.
     */
    public static int server_error = com.calbevel.ink.metro.R.string.server_error;
    public static int tap_to_download = com.calbevel.ink.metro.R.string.tap_to_download;
    public static int text_search_improve_sheet_close_action = com.calbevel.ink.metro.R.string.text_search_improve_sheet_close_action;
    public static int text_search_improve_sheet_header = com.calbevel.ink.metro.R.string.text_search_improve_sheet_header;
    public static int widget_content_desc_logo = com.calbevel.ink.metro.R.string.widget_content_desc_logo;
    public static int widget_state_loading = com.calbevel.ink.metro.R.string.widget_state_loading;
    public static int widget_title_top_stories = com.calbevel.ink.metro.R.string.widget_title_top_stories;
}
