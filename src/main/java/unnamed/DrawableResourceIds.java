/*
 * Lists drawable resource ids as public static ints: most are fixed literal values, while the last
 * four are copied from the app's generated R.drawable class when this class initializes, so those
 * four follow the resource table and the literals do not. The fields are not final, so any code
 * can overwrite an id at runtime.
 */
package unnamed;

public abstract class DrawableResourceIds {
    /**
     * Background drawables for the clue highlight, the clues list, the controls view and the
     * keyboard keys.
     */
    public static int background_clue_highlight = 2131230961;
    public static int background_clues_list = 2131230962;
    public static int background_controls_view = 2131230963;
    public static int background_key = 2131230968;
    public static int background_key_numpad = 2131230969;
    /**
     * Numpad keys have separate clear, disabled and enabled backgrounds, next to the plain numpad
     * key background above.
     */
    public static int background_key_numpad_clear = 2131230970;
    public static int background_key_numpad_disabled = 2131230971;
    public static int background_key_numpad_enabled = 2131230972;
    public static int background_toggle_control = 2131230977;
    /**
     * Index section borders come in a square and a rounded form, with index_list_divider and
     * index_rectangle_border further down.
     */
    public static int border_index_section = 2131231001;
    public static int border_index_section_rounded = 2131231002;
    public static int cerulean_blue_outline = 2131231079;
    /**
     * Entries named after crossword states, such as a selected clue, a revealed letter or an
     * error, are listed alphabetically with the rest rather than grouped, so related images are
     * spread through the file.
     */
    public static int completed_first_letter_incorrect = 2131231107;
    public static int completed_with_error_no_highlight = 2131231108;
    public static int custom_toast_rounded_rect = 2131231150;
    public static int deleting_skips_revealed_cells = 2131231160;
    public static int divider_clues_list = 2131231170;
    public static int eighth_across_clue_selected = 2131231201;
    public static int eighth_down_clue_selected = 2131231202;
    public static int fifteenth_across_clue_selected = 2131231304;
    public static int first_and_second_down_answered_first_across_selected = 2131231308;
    public static int first_clue_selected = 2131231309;
    public static int first_down_clue_selected = 2131231310;
    public static int first_down_clue_selected_tablet = 2131231311;
    public static int fourth_down_error = 2131231320;
    public static int fourth_down_partial_fifth_down_editing = 2131231321;
    /**
     * Icon drawables for navigation, playback, deleting and erasing, hints, magnify on and off,
     * and the two crossword kinds.
     */
    public static int ic_arrow_left = 2131231440;
    public static int ic_arrow_right = 2131231441;
    public static int ic_backspace = 2131231454;
    public static int ic_badge_paused = 2131231455;
    public static int ic_badge_success = 2131231456;
    public static int ic_calendar = 2131231466;
    public static int ic_check_circle = 2131231478;
    public static int ic_cryptic_crossword = 2131231505;
    public static int ic_delete = 2131231510;
    public static int ic_dialog_close = 2131231515;
    public static int ic_eraser = 2131231529;
    public static int ic_error = 2131231530;
    public static int ic_hint = 2131231605;
    public static int ic_magnify = 2131231627;
    public static int ic_magnify_on = 2131231628;
    public static int ic_pause_circle_filled = 2131231803;
    public static int ic_play_circle_filled = 2131231808;
    public static int ic_question_answer = 2131231816;
    public static int ic_quick_crossword = 2131231817;
    /**
     * Sudoku difficulty icons are numbered 1 to 5 in their names, from gentle to diabolical,
     * followed by pencil-mode on and off icons and a reset icon.
     */
    public static int ic_sudoku_level_1_gentle = 2131231877;
    public static int ic_sudoku_level_2_easy = 2131231878;
    public static int ic_sudoku_level_3_moderate = 2131231879;
    public static int ic_sudoku_level_4_tough = 2131231880;
    public static int ic_sudoku_level_5_diabolical = 2131231881;
    public static int ic_sudoku_pencil_off = 2131231882;
    public static int ic_sudoku_pencil_on = 2131231883;
    public static int ic_sudoku_reset = 2131231884;
    public static int index_list_divider = 2131231927;
    public static int index_rectangle_border = 2131231928;
    public static int last_across_clue_editing = 2131231937;
    public static int last_across_first_down_answered = 2131231938;
    public static int ninth_across_clue_selected = 2131232138;
    public static int ninth_across_clue_selected_tablet = 2131232139;
    public static int ninth_across_error_partial = 2131232140;
    public static int ninth_across_first_letter_revealed = 2131232141;
    public static int ninth_across_first_letter_tenth_across_revealed = 2131232142;
    public static int ninth_across_tenth_across_answered_rest_are_revealed = 2131232143;
    public static int ripple_cerulean_blue_outline = 2131232302;
    public static int rounded_corners_cerulean_blue = 2131232307;
    public static int rounded_corners_white = 2131232311;
    public static int saved_then_restored_grid = 2131232321;
    public static int second_down_clue_selected = 2131232328;
    public static int seventh_across_clue_selected = 2131232346;
    /**
     * Sudoku images for entering numbers and for pen and pencil modes; names ending in _2 sit
     * beside a form without the suffix.
     */
    public static int sudoku_entering_numbers = 2131232370;
    public static int sudoku_initial_jan_28 = 2131232371;
    public static int sudoku_pen_mode_warning = 2131232372;
    public static int sudoku_pen_mode_warning_defocus = 2131232373;
    public static int sudoku_pen_mode_warning_resolved = 2131232374;
    public static int sudoku_pencil_mode_cleared = 2131232375;
    public static int sudoku_pencil_mode_cleared_2 = 2131232376;
    public static int sudoku_pencil_mode_entry = 2131232377;
    public static int sudoku_pencil_mode_entry_2 = 2131232378;
    public static int sudoku_pencil_mode_pen_replacement = 2131232379;
    public static int sudoku_pencil_mode_pen_replacement_2 = 2131232380;
    /**
     * Standalone images named tada, teacup and trophy.
     */
    public static int tada = 2131232384;
    public static int teacup = 2131232385;
    public static int tenth_across_clue_checked = 2131232406;
    public static int tenth_across_clue_revealed = 2131232407;
    public static int tenth_across_clue_selected = 2131232408;
    public static int third_down_clue_selected = 2131232417;
    public static int trophy = 2131232433;
    /**
     * These two pair with deleting_skips_revealed_cells above.
     */
    public static int typing_skips_revealed_cells = 2131232434;
    public static int typing_skips_revealed_word = 2131232435;
    /**
     * Read from R.drawable rather than written as literals, so these track whatever ids the
     * resource build assigns.
     */
    public static int ic_widget_logo = com.calbevel.ink.metro.R.drawable.ic_widget_logo;
    public static int podcast_image_broken = com.calbevel.ink.metro.R.drawable.podcast_image_broken;
    public static int podcast_image_placeholder = com.calbevel.ink.metro.R.drawable.podcast_image_placeholder;
    public static int widget_medium_preview = com.calbevel.ink.metro.R.drawable.widget_medium_preview;
}
