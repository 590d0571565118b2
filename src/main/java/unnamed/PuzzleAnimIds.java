/*
 * Holds three static integer identifiers for puzzle animation settings.
 */
package unnamed;

public abstract class PuzzleAnimIds {
    public static int puzzles_default_anim_duration = 2131427440;
    public static int puzzles_popup_anim_duration = 2131427442;
    public static int puzzles_number_text_scale = 2131427441;
}
