/*
 * Holds named int identifiers as public static fields on an abstract class, so they are read
 * statically and the class is never instantiated. The fields are not final, so any code can
 * reassign them at run time, and each read sees the current value rather than a constant copied
 * into callers.
 */
package unnamed;

public abstract class CoreViewIds {
    /**
     * The fields follow the alphabetical order of their names, not numeric order, and the values
     * rise by one per line. So the field for custom action n cannot be found by adding n to the
     * value of _0: 2131361817 plus 2 gives 2131361819, which belongs to _10, while _2 holds
     * 2131361829.
     */
    public static int accessibility_action_clickable_span = 2131361816;
    public static int accessibility_custom_action_0 = 2131361817;
    public static int accessibility_custom_action_1 = 2131361818;
    public static int accessibility_custom_action_10 = 2131361819;
    public static int accessibility_custom_action_11 = 2131361820;
    public static int accessibility_custom_action_12 = 2131361821;
    public static int accessibility_custom_action_13 = 2131361822;
    public static int accessibility_custom_action_14 = 2131361823;
    public static int accessibility_custom_action_15 = 2131361824;
    public static int accessibility_custom_action_16 = 2131361825;
    public static int accessibility_custom_action_17 = 2131361826;
    public static int accessibility_custom_action_18 = 2131361827;
    public static int accessibility_custom_action_19 = 2131361828;
    public static int accessibility_custom_action_2 = 2131361829;
    public static int accessibility_custom_action_20 = 2131361830;
    public static int accessibility_custom_action_21 = 2131361831;
    public static int accessibility_custom_action_22 = 2131361832;
    public static int accessibility_custom_action_23 = 2131361833;
    public static int accessibility_custom_action_24 = 2131361834;
    public static int accessibility_custom_action_25 = 2131361835;
    public static int accessibility_custom_action_26 = 2131361836;
    public static int accessibility_custom_action_27 = 2131361837;
    public static int accessibility_custom_action_28 = 2131361838;
    public static int accessibility_custom_action_29 = 2131361839;
    public static int accessibility_custom_action_3 = 2131361840;
    public static int accessibility_custom_action_30 = 2131361841;
    public static int accessibility_custom_action_31 = 2131361842;
    public static int accessibility_custom_action_4 = 2131361843;
    public static int accessibility_custom_action_5 = 2131361844;
    public static int accessibility_custom_action_6 = 2131361845;
    public static int accessibility_custom_action_7 = 2131361846;
    public static int accessibility_custom_action_8 = 2131361847;
    public static int accessibility_custom_action_9 = 2131361848;
    /**
     * From here on, values still grow with the alphabetical order of names but leave gaps, for
     * example 2131361874 followed by 2131361880. A field's value cannot be inferred from its
     * neighbours, and a new name does not imply the next free number.
     */
    public static int action_container = 2131361874;
    public static int action_divider = 2131361880;
    public static int action_image = 2131361891;
    public static int action_text = 2131361930;
    public static int actions = 2131361938;
    public static int async = 2131362045;
    public static int blocking = 2131362090;
    public static int chronometer = 2131362311;
    public static int coil_request_manager = 2131362344;
    public static int dialog_button = 2131362664;
    public static int forever = 2131362937;
    public static int icon = 2131363070;
    public static int icon_group = 2131363074;
    public static int info = 2131363124;
    public static int italic = 2131363136;
    /**
     * line1 and line3 hold consecutive values, 2131363245 and 2131363246, with no field between
     * them.
     */
    public static int line1 = 2131363245;
    public static int line3 = 2131363246;
    public static int normal = 2131363543;
    public static int notification_background = 2131363545;
    public static int notification_main_column = 2131363546;
    public static int notification_main_column_container = 2131363547;
    public static int right_icon = 2131364126;
    public static int right_side = 2131364127;
    /**
     * The tag_ fields run from 2131364444 to 2131364470 with gaps, such as 2131364447 followed by
     * 2131364460.
     */
    public static int tag_accessibility_actions = 2131364444;
    public static int tag_accessibility_clickable_spans = 2131364445;
    public static int tag_accessibility_heading = 2131364446;
    public static int tag_accessibility_pane_title = 2131364447;
    public static int tag_on_apply_window_listener = 2131364460;
    public static int tag_on_receive_content_listener = 2131364461;
    public static int tag_on_receive_content_mime_types = 2131364462;
    public static int tag_screen_reader_focusable = 2131364464;
    public static int tag_state_description = 2131364465;
    public static int tag_transition_group = 2131364467;
    public static int tag_unhandled_key_event_manager = 2131364468;
    public static int tag_unhandled_key_listeners = 2131364469;
    public static int tag_window_insets_animation_callback = 2131364470;
    public static int text = 2131364513;
    public static int text2 = 2131364515;
    public static int time = 2131364558;
    public static int title = 2131364562;
    public static int view_tree_lifecycle_owner = 2131364798;
}
