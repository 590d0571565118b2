/*
 * Holds dimension values as public static ints that are not final, so any code can reassign them
 * at run time. The first nine are integer literals.
 */
package unnamed;

public abstract class DimenRes {
    public static int ink_button_border_stroke = 2131165740;
    public static int ink_button_corner_radius = 2131165741;
    public static int ink_screen_list_footer_progress_bar_height = 2131165742;
    public static int ink_screen_list_footer_progress_container_height = 2131165743;
    public static int ink_screen_progress_bar_height = 2131165744;
    public static int ink_switch_thumb_padding = 2131165745;
    public static int ink_switch_thumb_size = 2131165746;
    public static int kicker_font_size = 2131165751;
    public static int kicker_padding = 2131165753;
    /**
     * The last four are copied from another R.dimen class when DimenRes is initialized, so they
     * match that class's resource ids.
     */
    public static int double_offset = com.calbevel.ink.metro.R.dimen.double_offset;
    public static int ps_newsstand_leadEdition_image_height = com.calbevel.ink.metro.R.dimen.ps_newsstand_leadEdition_image_height;
    public static int ps_urls_thumbnails_archive_imageHeight = com.calbevel.ink.metro.R.dimen.ps_urls_thumbnails_archive_imageHeight;
    public static int quad_offset = com.calbevel.ink.metro.R.dimen.quad_offset;
}
