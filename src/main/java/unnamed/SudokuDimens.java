package unnamed;

/**
 * Dimension resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class SudokuDimens {
    public static int puzzles_default_margin = com.calbevel.ink.metro.R.dimen.puzzles_default_margin;
    public static int puzzles_half_margin = com.calbevel.ink.metro.R.dimen.puzzles_half_margin;
    public static int puzzles_sudoku_numpad_pencil_text_size = com.calbevel.ink.metro.R.dimen.puzzles_sudoku_numpad_pencil_text_size;
    public static int puzzles_sudoku_numpad_text_size = com.calbevel.ink.metro.R.dimen.puzzles_sudoku_numpad_text_size;
}
