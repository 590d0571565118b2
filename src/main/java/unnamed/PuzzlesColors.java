/*
 * Color resource ids for the puzzle screens, one static int per color. The ids rise by one per
 * field in declaration order, which is alphabetical by name. They run from puzzles_accent_dark at
 * 2131101036 to puzzles_white at 2131101073, thirty-eight entries in all. The fields are not
 * final.
 */
package unnamed;

public abstract class PuzzlesColors {
    public static int puzzles_accent_dark = 2131101036;
    public static int puzzles_black = 2131101037;
    public static int puzzles_bluey_gray = 2131101038;
    public static int puzzles_cerulean_blue = 2131101039;
    public static int puzzles_cloudy_blue = 2131101040;
    public static int puzzles_dark_blue_gray = 2131101041;
    public static int puzzles_dark_gray = 2131101042;
    public static int puzzles_dark_indigo = 2131101043;

    /**
     * Editing-cell background and border, then the numbered grays; gray_1 to gray_7 run from
     * 2131101046 to 2131101052, continuing past the next blank line.
     */
    public static int puzzles_editing_cell_bg = 2131101044;
    public static int puzzles_editing_cell_border = 2131101045;
    public static int puzzles_gray_1 = 2131101046;
    public static int puzzles_gray_2 = 2131101047;
    public static int puzzles_gray_3 = 2131101048;
    public static int puzzles_gray_4 = 2131101049;
    public static int puzzles_gray_5 = 2131101050;
    public static int puzzles_gray_6 = 2131101051;

    public static int puzzles_gray_7 = 2131101052;
    public static int puzzles_green = 2131101053;
    public static int puzzles_grid_bg = 2131101054;
    public static int puzzles_ice_blue = 2131101055;
    public static int puzzles_key_gray = 2131101056;
    public static int puzzles_keyboard_gray = 2131101057;
    public static int puzzles_light_gray = 2131101058;
    public static int puzzles_light_green = 2131101059;
    public static int puzzles_medium_blue = 2131101060;
    public static int puzzles_options_text = 2131101061;
    public static int puzzles_orange = 2131101062;
    public static int puzzles_pale_gray = 2131101063;

    /**
     * The sudoku numpad colors come in enabled and disabled pairs for background and text, four
     * ids from 2131101067 to 2131101070.
     */
    public static int puzzles_scarlet = 2131101064;
    public static int puzzles_sky_blue = 2131101065;
    public static int puzzles_sky_blue_10 = 2131101066;
    public static int puzzles_sudoku_numpad_disabled_bg = 2131101067;
    public static int puzzles_sudoku_numpad_disabled_text = 2131101068;
    public static int puzzles_sudoku_numpad_enabled_bg = 2131101069;
    public static int puzzles_sudoku_numpad_enabled_text = 2131101070;
    public static int puzzles_sudoku_pen_blue = 2131101071;
    public static int puzzles_warm_gray = 2131101072;
    public static int puzzles_white = 2131101073;
}
