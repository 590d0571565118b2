/*
 * Seventeen dimension resource ids in static, reassignable fields. A value here is an id for
 * Resources to resolve, never a measure in pixels or dp. Fields that share a name with DimenRes3
 * start from the same R field, but reassigning one copy leaves the other unchanged.
 */
package unnamed;

/**
 * Dimension resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class DimenResourceIds {
    public static int action_button_height = com.calbevel.ink.metro.R.dimen.action_button_height;
    public static int decuple_spacing = com.calbevel.ink.metro.R.dimen.decuple_spacing;
    /**
     * Starts equal to DimenRes3.default_corner_radius; the two differ only after one of them is
     * assigned.
     */
    public static int default_corner_radius = com.calbevel.ink.metro.R.dimen.default_corner_radius;
    public static int default_margin = com.calbevel.ink.metro.R.dimen.default_margin;
    public static int large_margin = com.calbevel.ink.metro.R.dimen.large_margin;
    public static int max_content_width = com.calbevel.ink.metro.R.dimen.max_content_width;
    public static int podcast_unit_small_spacing = com.calbevel.ink.metro.R.dimen.podcast_unit_small_spacing;
    public static int small_corner_radius = com.calbevel.ink.metro.R.dimen.small_corner_radius;
    public static int small_margin = com.calbevel.ink.metro.R.dimen.small_margin;
    public static int splash_version_margin_bottom = com.calbevel.ink.metro.R.dimen.splash_version_margin_bottom;
    public static int triple_spacing = com.calbevel.ink.metro.R.dimen.triple_spacing;
    /**
     * Shares its source with DimenRes3.widget_onboarding_image_height; the width id below is a
     * separate field and must be resolved on its own.
     */
    public static int widget_onboarding_image_height = com.calbevel.ink.metro.R.dimen.widget_onboarding_image_height;
    public static int widget_onboarding_image_width = com.calbevel.ink.metro.R.dimen.widget_onboarding_image_width;
    public static int widget_onboarding_label_spacing = com.calbevel.ink.metro.R.dimen.widget_onboarding_label_spacing;
    public static int widget_summary_text_width = com.calbevel.ink.metro.R.dimen.widget_summary_text_width;
    public static int xlarge_margin = com.calbevel.ink.metro.R.dimen.xlarge_margin;
    public static int xxlarge_margin = com.calbevel.ink.metro.R.dimen.xxlarge_margin;
}
