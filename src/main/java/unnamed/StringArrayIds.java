package unnamed;

/**
 * Array resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class StringArrayIds {
    public static int com_moengage_core_screen_tracking_opt_out_activities = com.calbevel.ink.metro.R.array.com_moengage_core_screen_tracking_opt_out_activities;
    public static int com_moengage_core_screen_tracking_whitelisted_packages = com.calbevel.ink.metro.R.array.com_moengage_core_screen_tracking_whitelisted_packages;
    public static int com_moengage_inapp_display_opt_out_activities = com.calbevel.ink.metro.R.array.com_moengage_inapp_display_opt_out_activities;
}
