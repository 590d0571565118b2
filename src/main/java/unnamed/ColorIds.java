/*
 * Holds 29 int fields, each a color resource id from R, not a colour value.
 * ContextCompat.getColor(context, id) resolves one to a colour. Most names come in pairs: a plain
 * id and a night variant. The two parts of a pair are separate ids that the caller picks between.
 * color_nightPrimary is also set in ColorRes from the same R entry, but each copy can be
 * reassigned on its own.
 */
package unnamed;

/**
 * Color resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class ColorIds {
    /**
     * The brand pair: a plain id and a _night id.
     */
    public static int brandColor = com.calbevel.ink.metro.R.color.brandColor;
    public static int brandColor_night = com.calbevel.ink.metro.R.color.brandColor_night;
    /**
     * Note the mixed naming: the night variant is buttonColor_nightPrimary, not
     * buttonColorPrimary_night.
     */
    public static int buttonColorPrimary = com.calbevel.ink.metro.R.color.buttonColorPrimary;
    public static int buttonColor_nightPrimary = com.calbevel.ink.metro.R.color.buttonColor_nightPrimary;
    /**
     * The three theme colours, each with a night twin named color_nightPrimary,
     * color_nightPrimaryDark and color_nightSecondary.
     */
    public static int colorPrimary = com.calbevel.ink.metro.R.color.colorPrimary;
    public static int colorPrimaryDark = com.calbevel.ink.metro.R.color.colorPrimaryDark;
    public static int colorSecondary = com.calbevel.ink.metro.R.color.colorSecondary;
    public static int color_nightPrimary = com.calbevel.ink.metro.R.color.color_nightPrimary;
    public static int color_nightPrimaryDark = com.calbevel.ink.metro.R.color.color_nightPrimaryDark;
    public static int color_nightSecondary = com.calbevel.ink.metro.R.color.color_nightSecondary;
    /**
     * This id and the two defaults ids below have no night twin here.
     */
    public static int com_moengage_push_notification_color = com.calbevel.ink.metro.R.color.com_moengage_push_notification_color;
    public static int defaults_loadingScreens_track_color = com.calbevel.ink.metro.R.color.defaults_loadingScreens_track_color;
    public static int defaults_settings_background_color = com.calbevel.ink.metro.R.color.defaults_settings_background_color;
    /**
     * The two icon colours, with their night twins following the color_night naming form.
     */
    public static int iconColorPrimary = com.calbevel.ink.metro.R.color.iconColorPrimary;
    public static int iconColorSecondary = com.calbevel.ink.metro.R.color.iconColorSecondary;
    public static int iconColor_nightPrimary = com.calbevel.ink.metro.R.color.iconColor_nightPrimary;
    public static int iconColor_nightSecondary = com.calbevel.ink.metro.R.color.iconColor_nightSecondary;
    /**
     * The three tooltip ids (background, icon, text) each have a twin ending in _night.
     */
    public static int ps_tooltip_background = com.calbevel.ink.metro.R.color.ps_tooltip_background;
    public static int ps_tooltip_background_night = com.calbevel.ink.metro.R.color.ps_tooltip_background_night;
    public static int ps_tooltip_icon = com.calbevel.ink.metro.R.color.ps_tooltip_icon;
    public static int ps_tooltip_icon_night = com.calbevel.ink.metro.R.color.ps_tooltip_icon_night;
    public static int ps_tooltip_text = com.calbevel.ink.metro.R.color.ps_tooltip_text;
    public static int ps_tooltip_text_night = com.calbevel.ink.metro.R.color.ps_tooltip_text_night;
    /**
     * The two puzzle colours have no night twin here.
     */
    public static int puzzles_dark_indigo = com.calbevel.ink.metro.R.color.puzzles_dark_indigo;
    public static int puzzles_warm_gray = com.calbevel.ink.metro.R.color.puzzles_warm_gray;
    /**
     * The last four fields are the two text colours and their night twins.
     */
    public static int textColorPrimary = com.calbevel.ink.metro.R.color.textColorPrimary;
    public static int textColorPrimaryDark = com.calbevel.ink.metro.R.color.textColorPrimaryDark;
    public static int textColor_nightPrimary = com.calbevel.ink.metro.R.color.textColor_nightPrimary;
    public static int textColor_nightPrimaryDark = com.calbevel.ink.metro.R.color.textColor_nightPrimaryDark;
}
