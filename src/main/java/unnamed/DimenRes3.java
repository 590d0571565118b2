/*
 * Each field holds a resource id, not a size; a Resources lookup such as getDimensionPixelSize
 * turns it into pixels. Because the fields are static and not final, an assignment anywhere
 * changes the id that every reader gets. Several of these names are also held by DimenResourceIds
 * and DimenResources, copied from the same R fields.
 */
package unnamed;

/**
 * Dimension resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class DimenRes3 {
    public static int article_embed_height = com.calbevel.ink.metro.R.dimen.article_embed_height;
    /**
     * Same source as DimenResourceIds.default_corner_radius, so both hold one id unless either
     * field is reassigned.
     */
    public static int default_corner_radius = com.calbevel.ink.metro.R.dimen.default_corner_radius;
    public static int default_margin = com.calbevel.ink.metro.R.dimen.default_margin;
    public static int max_content_width = com.calbevel.ink.metro.R.dimen.max_content_width;
    public static int medium_margin = com.calbevel.ink.metro.R.dimen.medium_margin;
    public static int onboarding_tab_image_height = com.calbevel.ink.metro.R.dimen.onboarding_tab_image_height;
    public static int onboarding_tab_image_width = com.calbevel.ink.metro.R.dimen.onboarding_tab_image_width;
    public static int quadruple_spacing = com.calbevel.ink.metro.R.dimen.quadruple_spacing;
    public static int small_padding = com.calbevel.ink.metro.R.dimen.small_padding;
    public static int story_tile_label_padding = com.calbevel.ink.metro.R.dimen.story_tile_label_padding;
    public static int widget_onboarding_image_height = com.calbevel.ink.metro.R.dimen.widget_onboarding_image_height;
    public static int widget_onboarding_image_width = com.calbevel.ink.metro.R.dimen.widget_onboarding_image_width;
    public static int xlarge_margin = com.calbevel.ink.metro.R.dimen.xlarge_margin;
    public static int xxlarge_padding = com.calbevel.ink.metro.R.dimen.xxlarge_padding;
}
