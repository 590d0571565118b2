/*
 * Holds, as plain static ints, the layout ids for reader screens and their overlays, page
 * fragments, web views and embeds, the image gallery, settings and dialogs, and the progress and
 * media player widgets. Each field is set from R once, when the class is initialised. Code reads
 * it as an ordinary int from then on.
 */
package unnamed;

/**
 * Layout resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class LayoutIds5 {
    public static int dialog_donotshowagain = com.calbevel.ink.metro.R.layout.dialog_donotshowagain;
    public static int fragment_setting_forcecleareditions = com.calbevel.ink.metro.R.layout.fragment_setting_forcecleareditions;
    public static int image_fragment = com.calbevel.ink.metro.R.layout.image_fragment;
    public static int image_gallery_activity = com.calbevel.ink.metro.R.layout.image_gallery_activity;
    public static int layout_custom_download_view = com.calbevel.ink.metro.R.layout.layout_custom_download_view;
    public static int menu_layout = com.calbevel.ink.metro.R.layout.menu_layout;
    public static int navigation_bar_with_tabs = com.calbevel.ink.metro.R.layout.navigation_bar_with_tabs;
    public static int ps_font_adjuster_view = com.calbevel.ink.metro.R.layout.ps_font_adjuster_view;
    public static int ps_layout_text_to_speech_view = com.calbevel.ink.metro.R.layout.ps_layout_text_to_speech_view;
    public static int ps_reader_tutorial = com.calbevel.ink.metro.R.layout.ps_reader_tutorial;
    public static int ps_webview_fragment = com.calbevel.ink.metro.R.layout.ps_webview_fragment;
    public static int pspdf_coverpage_fragment = com.calbevel.ink.metro.R.layout.pspdf_coverpage_fragment;
    public static int pspdf_page_fragment = com.calbevel.ink.metro.R.layout.pspdf_page_fragment;
    public static int psreader_container_activity = com.calbevel.ink.metro.R.layout.psreader_container_activity;
    public static int psreader_container_activity_overlay = com.calbevel.ink.metro.R.layout.psreader_container_activity_overlay;
    public static int view_pagenumber = com.calbevel.ink.metro.R.layout.view_pagenumber;
    public static int view_reader_customembed = com.calbevel.ink.metro.R.layout.view_reader_customembed;
    public static int view_reader_pagenumber = com.calbevel.ink.metro.R.layout.view_reader_pagenumber;
    public static int view_reader_webview = com.calbevel.ink.metro.R.layout.view_reader_webview;
    public static int widget_dot_progress = com.calbevel.ink.metro.R.layout.widget_dot_progress;
    /**
     * widget_mplayer_controls is also copied into LayoutRes2 as a separate field. Assigning one
     * copy leaves the other unchanged.
     */
    public static int widget_mplayer_controls = com.calbevel.ink.metro.R.layout.widget_mplayer_controls;
}
