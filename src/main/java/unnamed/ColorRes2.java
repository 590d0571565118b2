package unnamed;

/**
 * Color resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class ColorRes2 {
    public static int ps_background_activity_search = com.calbevel.ink.metro.R.color.ps_background_activity_search;
    public static int ps_background_fragment_todaysPaper = com.calbevel.ink.metro.R.color.ps_background_fragment_todaysPaper;
    public static int ps_defaults_backButton = com.calbevel.ink.metro.R.color.ps_defaults_backButton;
    public static int ps_theme_darkGrey = com.calbevel.ink.metro.R.color.ps_theme_darkGrey;
}
