package unnamed;

/**
 * Integer resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class IntegerIds {
    public static int com_moengage_core_data_center = com.calbevel.ink.metro.R.integer.com_moengage_core_data_center;
    public static int com_moengage_core_log_level = com.calbevel.ink.metro.R.integer.com_moengage_core_log_level;
    public static int com_moengage_core_periodic_data_sync_interval = com.calbevel.ink.metro.R.integer.com_moengage_core_periodic_data_sync_interval;
    public static int com_moengage_push_notification_token_retry_interval = com.calbevel.ink.metro.R.integer.com_moengage_push_notification_token_retry_interval;
    public static int page_browser_itemVisibility = com.calbevel.ink.metro.R.integer.page_browser_itemVisibility;
    public static int puzzles_number_text_scale = com.calbevel.ink.metro.R.integer.puzzles_number_text_scale;
}
