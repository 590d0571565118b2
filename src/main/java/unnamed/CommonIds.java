/*
 * Holds 112 named int values, listed in ASCII order of name, with values rising in the same order
 * from 0x7f0a0043 to 0x7f0a0be3. The fields are static but not final, so the compiler does not
 * fold them into callers as constants. Each read goes through the field, and an assignment
 * anywhere changes what every later reader sees. The class is abstract and declares no methods, so
 * it is only a holder for these values.
 */
package unnamed;

/**
 * No value appears twice in this table, and none of them is also held by a field of WidgetIds.
 */
public abstract class CommonIds {
    /**
     * The seven action_bar fields take the consecutive values 0x7f0a0043 through 0x7f0a0049, while
     * the next action_ fields jump to 0x7f0a0052, so the values follow name order but are not
     * dense.
     */
    public static int action_bar = 0x7f0a0043;
    public static int action_bar_activity_content = 0x7f0a0044;
    public static int action_bar_container = 0x7f0a0045;
    public static int action_bar_root = 0x7f0a0046;
    public static int action_bar_spinner = 0x7f0a0047;
    public static int action_bar_subtitle = 0x7f0a0048;
    public static int action_bar_title = 0x7f0a0049;
    public static int action_container = 0x7f0a0052;
    public static int action_context_bar = 0x7f0a0053;
    public static int action_divider = 0x7f0a0058;
    public static int action_image = 0x7f0a0063;
    public static int action_menu_divider = 0x7f0a006a;
    public static int action_menu_presenter = 0x7f0a006b;
    public static int action_mode_bar = 0x7f0a006c;
    public static int action_mode_bar_stub = 0x7f0a006d;
    public static int action_mode_close_button = 0x7f0a006e;
    public static int action_text = 0x7f0a008a;
    public static int actions = 0x7f0a0092;
    public static int activity_chooser_view_content = 0x7f0a0093;
    public static int add = 0x7f0a00a3;
    public static int alertTitle = 0x7f0a00bb;
    /**
     * Not every value in the range is taken: async and blocking, adjacent by name, are 0x7f0a00fd
     * and 0x7f0a012a, so adding one to an id does not give the next field's value.
     */
    public static int async = 0x7f0a00fd;
    public static int blocking = 0x7f0a012a;
    public static int bottom = 0x7f0a012f;
    public static int buttonPanel = 0x7f0a0156;
    public static int checkbox = 0x7f0a01a3;
    public static int chronometer = 0x7f0a0207;
    public static int content = 0x7f0a027a;
    public static int contentPanel = 0x7f0a027d;
    public static int custom = 0x7f0a033a;
    public static int customPanel = 0x7f0a033c;
    public static int decor_content_parent = 0x7f0a0352;
    public static int default_activity_button = 0x7f0a0353;
    public static int edit_query = 0x7f0a03c4;
    public static int end = 0x7f0a03d8;
    public static int expand_activities_button = 0x7f0a042c;
    public static int expanded_menu = 0x7f0a042e;
    public static int forever = 0x7f0a0479;
    public static int group_divider = 0x7f0a04b6;
    public static int home = 0x7f0a04e9;
    public static int icon = 0x7f0a04fe;
    public static int icon_group = 0x7f0a0502;
    public static int image = 0x7f0a050e;
    public static int info = 0x7f0a0534;
    public static int italic = 0x7f0a0540;
    public static int left = 0x7f0a05a7;
    public static int line1 = 0x7f0a05ad;
    public static int line3 = 0x7f0a05ae;
    public static int listMode = 0x7f0a05c0;
    public static int list_item = 0x7f0a05c1;
    public static int message = 0x7f0a062b;
    /**
     * The mplayer fields hold 0x7f0a0642 and then 0x7f0a0644 through 0x7f0a0649; 0x7f0a0643
     * belongs to no field in this table.
     */
    public static int mplayerControls_currentTime = 0x7f0a0642;
    public static int mplayerControls_playButton = 0x7f0a0644;
    public static int mplayerControls_remainingTime = 0x7f0a0645;
    public static int mplayerControls_seekbar = 0x7f0a0646;
    public static int mplayer_controls = 0x7f0a0647;
    public static int mplayer_progressBar = 0x7f0a0648;
    public static int mplayer_videoView = 0x7f0a0649;
    public static int multiply = 0x7f0a0696;
    public static int none = 0x7f0a06d3;
    public static int normal = 0x7f0a06d7;
    /**
     * notification_background, notification_main_column and notification_main_column_container
     * hold three consecutive values, 0x7f0a06d9 to 0x7f0a06db.
     */
    public static int notification_background = 0x7f0a06d9;
    public static int notification_main_column = 0x7f0a06da;
    public static int notification_main_column_container = 0x7f0a06db;
    public static int parentPanel = 0x7f0a076b;
    public static int progress_circular = 0x7f0a07e4;
    public static int progress_horizontal = 0x7f0a07e5;
    public static int radio = 0x7f0a08a7;
    public static int right = 0x7f0a091c;
    public static int right_icon = 0x7f0a091e;
    public static int right_side = 0x7f0a091f;
    public static int screen = 0x7f0a0948;
    public static int scrollIndicatorDown = 0x7f0a094a;
    public static int scrollIndicatorUp = 0x7f0a094b;
    public static int scrollView = 0x7f0a094c;
    /**
     * The ten search_ fields span 0x7f0a0951 to 0x7f0a0963 with gaps; for example, 0x7f0a0954 and
     * 0x7f0a0955 are skipped between search_button and search_close_btn.
     */
    public static int search_badge = 0x7f0a0951;
    public static int search_bar = 0x7f0a0952;
    public static int search_button = 0x7f0a0953;
    public static int search_close_btn = 0x7f0a0956;
    public static int search_edit_frame = 0x7f0a0957;
    public static int search_go_btn = 0x7f0a0958;
    public static int search_mag_icon = 0x7f0a095a;
    public static int search_plate = 0x7f0a095b;
    public static int search_src_text = 0x7f0a095f;
    public static int search_voice_btn = 0x7f0a0963;
    public static int select_dialog_listview = 0x7f0a0980;
    public static int shortcut = 0x7f0a0992;
    public static int spacer = 0x7f0a09c8;
    public static int split_action_bar = 0x7f0a09d3;
    /**
     * src_atop, src_in and src_over hold the consecutive values 0x7f0a09d8 to 0x7f0a09da.
     */
    public static int src_atop = 0x7f0a09d8;
    public static int src_in = 0x7f0a09d9;
    public static int src_over = 0x7f0a09da;
    public static int start = 0x7f0a09e9;
    public static int submenuarrow = 0x7f0a0a25;
    public static int submit_area = 0x7f0a0a26;
    public static int tabMode = 0x7f0a0a51;
    public static int tag_transition_group = 0x7f0a0a73;
    /**
     * tag_transition_group and the two tag_unhandled_key_ fields are consecutive, at 0x7f0a0a73 to
     * 0x7f0a0a75, as long as none of these non-final fields is reassigned.
     */
    public static int tag_unhandled_key_event_manager = 0x7f0a0a74;
    public static int tag_unhandled_key_listeners = 0x7f0a0a75;
    public static int text = 0x7f0a0aa1;
    public static int text2 = 0x7f0a0aa3;
    public static int textSpacerNoButtons = 0x7f0a0aa5;
    public static int textSpacerNoTitle = 0x7f0a0aa6;
    public static int time = 0x7f0a0ace;
    public static int title = 0x7f0a0ad2;
    public static int titleDividerNoCustom = 0x7f0a0ad4;
    public static int title_template = 0x7f0a0ad8;
    public static int top = 0x7f0a0b41;
    public static int topPanel = 0x7f0a0b43;
    public static int uniform = 0x7f0a0b92;
    public static int up = 0x7f0a0b97;
    /**
     * wrap_content holds the largest value in the table, 0x7f0a0be3.
     */
    public static int wrap_content = 0x7f0a0be3;
}
