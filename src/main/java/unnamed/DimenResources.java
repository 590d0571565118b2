/*
 * Fourteen dimension resource ids in static fields that any code can reassign; each must go
 * through Resources to become a size. medium_margin and xxlarge_padding also appear in DimenRes3,
 * and padding_large appears in DimenRes2, all copied from the same R fields.
 */
package unnamed;

/**
 * Dimension resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class DimenResources {
    public static int article_element_image_width = com.calbevel.ink.metro.R.dimen.article_element_image_width;
    public static int article_element_margin = com.calbevel.ink.metro.R.dimen.article_element_margin;
    public static int article_element_portrait_width = com.calbevel.ink.metro.R.dimen.article_element_portrait_width;
    public static int button_corner_radius = com.calbevel.ink.metro.R.dimen.button_corner_radius;
    public static int button_stroke_width = com.calbevel.ink.metro.R.dimen.button_stroke_width;
    public static int full_player_button_size_small = com.calbevel.ink.metro.R.dimen.full_player_button_size_small;
    /**
     * An R.dimen id, so it is a resource id and not the ViewGroup.LayoutParams.MATCH_PARENT
     * constant; passing it straight as a layout width would not mean match parent.
     */
    public static int match_parent = com.calbevel.ink.metro.R.dimen.match_parent;
    public static int medium_margin = com.calbevel.ink.metro.R.dimen.medium_margin;
    public static int medium_padding = com.calbevel.ink.metro.R.dimen.medium_padding;
    public static int no_dimens = com.calbevel.ink.metro.R.dimen.no_dimens;
    public static int no_margin = com.calbevel.ink.metro.R.dimen.no_margin;
    public static int padding_large = com.calbevel.ink.metro.R.dimen.padding_large;
    public static int toolbar_icon_padding = com.calbevel.ink.metro.R.dimen.toolbar_icon_padding;
    public static int xxlarge_padding = com.calbevel.ink.metro.R.dimen.xxlarge_padding;
}
