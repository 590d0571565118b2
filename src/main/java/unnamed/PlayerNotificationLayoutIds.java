/*
 * Lists mutable public static int ids, one per named layout, in alphabetical order with values
 * rising in the same order; reassigning a field changes it for every reader.
 */
package unnamed;

public abstract class PlayerNotificationLayoutIds {
    public static int custom_dialog = 2131558887;
    /**
     * The exo_ ids run from 2131558931 to 2131558936 and then resume at 2131558941, so they are
     * not one block.
     */
    public static int exo_legacy_player_control_view = 2131558931;
    public static int exo_list_divider = 2131558932;
    public static int exo_player_control_ffwd_button = 2131558933;
    public static int exo_player_control_rewind_button = 2131558934;
    public static int exo_player_control_view = 2131558935;
    public static int exo_player_view = 2131558936;
    public static int exo_styled_settings_list = 2131558941;
    public static int exo_styled_settings_list_item = 2131558942;
    public static int exo_styled_sub_settings_list_item = 2131558943;
    public static int exo_track_selection_dialog = 2131558944;
    /**
     * The notification_ ids come in consecutive pairs, with gaps between the pairs.
     */
    public static int notification_action = 2131559591;
    public static int notification_action_tombstone = 2131559592;
    public static int notification_template_custom_big = 2131559599;
    public static int notification_template_icon_group = 2131559600;
    public static int notification_template_part_chronometer = 2131559604;
    public static int notification_template_part_time = 2131559605;
}
