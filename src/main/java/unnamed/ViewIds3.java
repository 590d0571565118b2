/*
 * Integer view ID fields; being static but not final, they are read at run time instead of being
 * inlined as compile-time constants.
 */
package unnamed;

public abstract class ViewIds3 {
    public static int icon_frame = 2131363072;
    public static int preferences_detail = 2131363765;
    public static int preferences_header = 2131363766;
    public static int preferences_sliding_pane_layout = 2131363767;
    public static int recycler_view = 2131364076;
    public static int seekbar = 2131364220;
    public static int seekbar_value = 2131364221;
    public static int spinner = 2131364301;
    public static int switchWidget = 2131364423;
}
