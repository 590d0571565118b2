/*
 * Integer values named after colors, read by name from other code. The fields are public static
 * but not final, so any code can reassign them, and later reads see the new value.
 */
package unnamed;

public abstract class ColorResources3 {
    public static int article_video_initial_tint = 2131099712;
    public static int colorAccentInverseDark = 2131099811;
    public static int color_background = 2131099816;
    public static int color_primary = 2131099836;
    public static int embed_placeholder_bg_color = 2131099949;
    public static int embed_placeholder_fill_color = 2131099950;
    public static int secondary_text = 2131101099;
    public static int slate_100 = 2131101120;
    public static int slate_500 = 2131101122;
    public static int transparent_black = 2131101221;
    public static int transparent_white = 2131101222;
    public static int video_image_background = 2131101230;
    public static int white = 2131101233;
}
