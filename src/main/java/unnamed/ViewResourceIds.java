/*
 * Int layout resource ids for the crossword, sudoku and puzzle-index screens, plus two view ids,
 * kept in static fields so code can inflate or look up views by name. Names are grouped by prefix
 * (activity_, clues_, dialog_, fragment_, layout_, toolbar_), and the literal values rise in
 * declaration order. The fields are public and not final, so any code can reassign them, and
 * readers see the latest value.
 */
package unnamed;

public abstract class ViewResourceIds {
    /**
     * Each _debug layout id is exactly one above its regular counterpart, for both the crossword
     * and the puzzles-index activities.
     */
    public static int activity_crossword = 2131558434;
    public static int activity_crossword_debug = 2131558435;
    public static int activity_puzzles_index = 2131558451;
    public static int activity_puzzles_index_debug = 2131558452;
    public static int activity_sudoku = 2131558462;
    /**
     * The three clues_ entries are consecutive ids, separate from the layout_clue and
     * layout_clues_ entries further down.
     */
    public static int clues_list_item = 2131558738;
    public static int clues_list_section_header = 2131558739;
    public static int clues_special_instruction = 2131558740;
    /**
     * The two dialog layouts are consecutive, paused first and then solved.
     */
    public static int dialog_game_paused = 2131558914;
    public static int dialog_game_solved = 2131558915;
    public static int fragment_check_reveal_options = 2131558953;
    public static int fragment_clear_options = 2131558954;
    public static int fragment_clues = 2131558955;
    public static int fragment_clues_pager = 2131558956;
    public static int fragment_controls = 2131558959;
    public static int fragment_crossword = 2131558963;
    public static int fragment_crossword_grid = 2131558964;
    public static int fragment_index = 2131558975;
    public static int fragment_sudoku = 2131559008;
    public static int fragment_sudoku_controls = 2131559009;
    public static int fragment_sudoku_grid = 2131559010;
    /**
     * The layout_ block uses the same id sequence as the entries above; gaps between values, for
     * example after layout_controls_sudoku, simply skip ids.
     */
    public static int layout_badge_icon = 2131559430;
    public static int layout_checked_feedback = 2131559431;
    public static int layout_clue = 2131559432;
    public static int layout_clues_list = 2131559433;
    public static int layout_clues_list_panel = 2131559434;
    public static int layout_clues_view = 2131559435;
    public static int layout_controls = 2131559437;
    public static int layout_controls_sudoku = 2131559438;
    public static int layout_crossword_loading = 2131559440;
    public static int layout_game_summary = 2131559443;
    public static int layout_game_summary_sudoku = 2131559444;
    public static int layout_index_crossword_item = 2131559445;
    public static int layout_index_debug_menu = 2131559446;
    public static int layout_index_header = 2131559447;
    public static int layout_index_header_item = 2131559448;
    public static int layout_index_recent = 2131559449;
    public static int layout_index_recent_footer = 2131559450;
    public static int layout_index_recent_header = 2131559451;
    public static int layout_index_sudoku_item = 2131559452;
    public static int layout_index_today = 2131559453;
    public static int layout_keyboard = 2131559455;
    public static int layout_numpad = 2131559460;
    public static int layout_recent_crossword_item = 2131559463;
    public static int layout_recent_section = 2131559464;
    public static int layout_recent_sudoku_item = 2131559465;
    public static int layout_today_section = 2131559472;
    public static int layout_today_section_error = 2131559473;
    /**
     * The toolbar ids are not consecutive with one another, although they still rise in
     * declaration order.
     */
    public static int toolbar_crossword = 2131560303;
    public static int toolbar_index = 2131560305;
    public static int toolbar_sudoku = 2131560312;
    /**
     * Unlike the literal layout ids above, these two are copied from the app's generated R.id
     * class, so they follow whatever values that class assigns.
     */
    public static int solvedDialogDismiss = com.calbevel.ink.metro.R.id.solvedDialogDismiss;
    public static int solvedDialogPlayAnother = com.calbevel.ink.metro.R.id.solvedDialogPlayAnother;
}
