/*
 * Groups integer constants under config-style names as public static, non-final fields, so any
 * code can read them statically and could also reassign them.
 */
package unnamed;

public abstract class ConfigValues {
    public static int abc_config_activityDefaultDur = 2131427328;
    public static int abc_config_activityShortDur = 2131427329;
    public static int cancel_button_image_alpha = 2131427335;
    public static int config_tooltipAnimTime = 2131427342;
    public static int mplayer_defaults_timeout = 2131427408;
    public static int status_bar_notification_info_maxnum = 2131427446;
}
