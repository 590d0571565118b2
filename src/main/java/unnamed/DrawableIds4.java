/*
 * Gives code a second set of drawable ids: curved backgrounds with and without a shadow, two
 * bookmark icons, a progress dot, an offline error icon, play buttons for the reader and for video
 * embeds, a rounded edge, and text-to-speech delete and download icons. Each field takes its value
 * from R when the class is first initialised and keeps it unless a caller assigns it.
 */
package unnamed;

/**
 * Drawable resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class DrawableIds4 {
    public static int background_curved = com.calbevel.ink.metro.R.drawable.background_curved;
    public static int background_curved_shadow = com.calbevel.ink.metro.R.drawable.background_curved_shadow;
    public static int bookmark = com.calbevel.ink.metro.R.drawable.bookmark;
    public static int bookmark_w = com.calbevel.ink.metro.R.drawable.bookmark_w;
    public static int dotprogress_dot = com.calbevel.ink.metro.R.drawable.dotprogress_dot;
    public static int ic_error_offline = com.calbevel.ink.metro.R.drawable.ic_error_offline;
    public static int ic_reader_play = com.calbevel.ink.metro.R.drawable.ic_reader_play;
    public static int ic_refresh = com.calbevel.ink.metro.R.drawable.ic_refresh;
    public static int pagebrowser_fallback = com.calbevel.ink.metro.R.drawable.pagebrowser_fallback;
    public static int pagebrowser_placeholder = com.calbevel.ink.metro.R.drawable.pagebrowser_placeholder;
    public static int ps_rounded_edge = com.calbevel.ink.metro.R.drawable.ps_rounded_edge;
    public static int text_to_speech_delete_white = com.calbevel.ink.metro.R.drawable.text_to_speech_delete_white;
    public static int text_to_speech_download_white = com.calbevel.ink.metro.R.drawable.text_to_speech_download_white;
    public static int vimeo_play = com.calbevel.ink.metro.R.drawable.vimeo_play;
    public static int youtube_play = com.calbevel.ink.metro.R.drawable.youtube_play;
}
