/*
 * Groups six integer identifiers as public static fields; they are not final, so any code may
 * reassign them at run time.
 */
package unnamed;

public abstract class BooleanResourceIds {
    public static int clues_pager_visible = 2131034116;
    public static int clues_panel_visible = 2131034117;
    public static int lock_orientation = 2131034156;
    public static int remove_controls_on_completion = 2131034176;
    public static int show_special_instruction = 2131034180;
    public static int tablet = 2131034181;
}
