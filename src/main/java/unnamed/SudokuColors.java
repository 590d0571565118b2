package unnamed;

/**
 * Color resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class SudokuColors {
    public static int puzzles_sudoku_numpad_disabled_text = com.calbevel.ink.metro.R.color.puzzles_sudoku_numpad_disabled_text;
    public static int puzzles_sudoku_numpad_enabled_text = com.calbevel.ink.metro.R.color.puzzles_sudoku_numpad_enabled_text;
}
