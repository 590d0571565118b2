/*
 * Gives code a fixed set of drawable ids: the media player's play, pause and fullscreen icons,
 * image placeholders and fallbacks for covers, page browsing and podcasts, a refresh icon, a
 * widget logo, and icons for downloads, search and settings. Each field is set once, when the
 * class is first initialised, from the R field of the same name. No code here changes a field
 * later, but a caller that assigns one changes it for every later reader. The class is abstract
 * and has only static members, so code uses it by name and never creates an instance.
 */
package unnamed;

/**
 * Drawable resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class DrawableIds {
    /**
     * Reads the same R field as DrawableIds4.background_curved, so both classes hold one id; the
     * same holds for ic_refresh and the two pagebrowser fields.
     */
    public static int background_curved = com.calbevel.ink.metro.R.drawable.background_curved;
    public static int com_moengage_cards_ui_inbox_empty_image = com.calbevel.ink.metro.R.drawable.com_moengage_cards_ui_inbox_empty_image;
    public static int com_moengage_cards_ui_place_holder_image = com.calbevel.ink.metro.R.drawable.com_moengage_cards_ui_place_holder_image;
    public static int com_moengage_push_notification_large_icon = com.calbevel.ink.metro.R.drawable.com_moengage_push_notification_large_icon;
    public static int com_moengage_push_notification_small_icon = com.calbevel.ink.metro.R.drawable.com_moengage_push_notification_small_icon;
    public static int cover_placeholder = com.calbevel.ink.metro.R.drawable.cover_placeholder;
    public static int divider = com.calbevel.ink.metro.R.drawable.divider;
    public static int ic_delete_sweep = com.calbevel.ink.metro.R.drawable.ic_delete_sweep;
    public static int ic_mplayer_fullscreen_enter = com.calbevel.ink.metro.R.drawable.ic_mplayer_fullscreen_enter;
    public static int ic_mplayer_fullscreen_exit = com.calbevel.ink.metro.R.drawable.ic_mplayer_fullscreen_exit;
    /**
     * ic_mplayer_pause and ic_mplayer_play read the same R fields as DrawableRes2's fields of
     * those names.
     */
    public static int ic_mplayer_pause = com.calbevel.ink.metro.R.drawable.ic_mplayer_pause;
    public static int ic_mplayer_play = com.calbevel.ink.metro.R.drawable.ic_mplayer_play;
    public static int ic_refresh = com.calbevel.ink.metro.R.drawable.ic_refresh;
    public static int ic_widget_logo = com.calbevel.ink.metro.R.drawable.ic_widget_logo;
    public static int media_ic_pause = com.calbevel.ink.metro.R.drawable.media_ic_pause;
    public static int media_ic_play = com.calbevel.ink.metro.R.drawable.media_ic_play;
    public static int pagebrowser_fallback = com.calbevel.ink.metro.R.drawable.pagebrowser_fallback;
    public static int pagebrowser_placeholder = com.calbevel.ink.metro.R.drawable.pagebrowser_placeholder;
    public static int podcast_image_broken = com.calbevel.ink.metro.R.drawable.podcast_image_broken;
    public static int podcast_image_placeholder = com.calbevel.ink.metro.R.drawable.podcast_image_placeholder;
    public static int ps_ic_downloads_delete = com.calbevel.ink.metro.R.drawable.ps_ic_downloads_delete;
    public static int ps_ic_reader_search = com.calbevel.ink.metro.R.drawable.ps_ic_reader_search;
    public static int ps_ic_settings_autodownload = com.calbevel.ink.metro.R.drawable.ps_ic_settings_autodownload;
    public static int ps_ic_settings_cellular = com.calbevel.ink.metro.R.drawable.ps_ic_settings_cellular;
}
