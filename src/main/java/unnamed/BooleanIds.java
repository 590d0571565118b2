/*
 * Holds 22 int fields, each set from the R.bool entry of the same name when the class is first
 * loaded. They are resource ids, not the flags themselves, so a flag's value comes from
 * Resources.getBoolean(id) on a Context. The class is abstract and declares no instance members,
 * so every use goes through the static fields.
 */
package unnamed;

/**
 * Boolean resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class BooleanIds {
    /**
     * The only field here whose name carries the cards UI prefix. Like the rest, it is an id, and
     * the boolean is read by resolving it through resources.
     */
    public static int com_moengage_cards_ui_swipe_refresh_enabled = com.calbevel.ink.metro.R.bool.com_moengage_cards_ui_swipe_refresh_enabled;
    /**
     * The fields from here through the user-registration flag share the core prefix. Assigning a
     * new value to one points later readers at another resource and leaves the resource itself
     * unchanged.
     */
    public static int com_moengage_core_authorization_enabled_all_users = com.calbevel.ink.metro.R.bool.com_moengage_core_authorization_enabled_all_users;
    public static int com_moengage_core_background_data_sync_enabled = com.calbevel.ink.metro.R.bool.com_moengage_core_background_data_sync_enabled;
    public static int com_moengage_core_carrier_tracking_enabled = com.calbevel.ink.metro.R.bool.com_moengage_core_carrier_tracking_enabled;
    public static int com_moengage_core_device_attribute_tracking_enabled = com.calbevel.ink.metro.R.bool.com_moengage_core_device_attribute_tracking_enabled;
    public static int com_moengage_core_file_based_initialisation_enabled = com.calbevel.ink.metro.R.bool.com_moengage_core_file_based_initialisation_enabled;
    public static int com_moengage_core_jwt_authorization_enabled = com.calbevel.ink.metro.R.bool.com_moengage_core_jwt_authorization_enabled;
    public static int com_moengage_core_log_enabled_for_release_build = com.calbevel.ink.metro.R.bool.com_moengage_core_log_enabled_for_release_build;
    public static int com_moengage_core_network_encryption_enabled = com.calbevel.ink.metro.R.bool.com_moengage_core_network_encryption_enabled;
    public static int com_moengage_core_periodic_data_sync_enabled = com.calbevel.ink.metro.R.bool.com_moengage_core_periodic_data_sync_enabled;
    public static int com_moengage_core_screen_tracking_package_filtering_enabled = com.calbevel.ink.metro.R.bool.com_moengage_core_screen_tracking_package_filtering_enabled;
    public static int com_moengage_core_should_cache_connection = com.calbevel.ink.metro.R.bool.com_moengage_core_should_cache_connection;
    public static int com_moengage_core_storage_encryption_enabled = com.calbevel.ink.metro.R.bool.com_moengage_core_storage_encryption_enabled;
    public static int com_moengage_core_user_registration_enabled = com.calbevel.ink.metro.R.bool.com_moengage_core_user_registration_enabled;
    /**
     * This field and the push-kit field hold ids of two separate registration flags, so reading
     * one tells nothing about the other.
     */
    public static int com_moengage_fcm_registration_enabled = com.calbevel.ink.metro.R.bool.com_moengage_fcm_registration_enabled;
    public static int com_moengage_inapp_show_in_new_activity_enabled = com.calbevel.ink.metro.R.bool.com_moengage_inapp_show_in_new_activity_enabled;
    /**
     * The push-prefixed fields run from here to the multiple-notification flag. Each keeps the id
     * it got at class load unless code assigns a new one.
     */
    public static int com_moengage_push_building_back_stack_enabled = com.calbevel.ink.metro.R.bool.com_moengage_push_building_back_stack_enabled;
    public static int com_moengage_push_direct_posting_for_heads_up_enabled = com.calbevel.ink.metro.R.bool.com_moengage_push_direct_posting_for_heads_up_enabled;
    public static int com_moengage_push_kit_registration_enabled = com.calbevel.ink.metro.R.bool.com_moengage_push_kit_registration_enabled;
    public static int com_moengage_push_large_icon_display_enabled = com.calbevel.ink.metro.R.bool.com_moengage_push_large_icon_display_enabled;
    public static int com_moengage_push_multiple_notification_in_drawer_enabled = com.calbevel.ink.metro.R.bool.com_moengage_push_multiple_notification_in_drawer_enabled;
    /**
     * The last of the 22 fields, and the only one with the rtt prefix.
     */
    public static int com_moengage_rtt_background_sync_enabled = com.calbevel.ink.metro.R.bool.com_moengage_rtt_background_sync_enabled;
}
