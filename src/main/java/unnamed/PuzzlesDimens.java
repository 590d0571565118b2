package unnamed;

/**
 * Dimension resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class PuzzlesDimens {
    public static int puzzles_cell_padding_pencil_grid = com.calbevel.ink.metro.R.dimen.puzzles_cell_padding_pencil_grid;
    public static int puzzles_hint_text_relative_size = com.calbevel.ink.metro.R.dimen.puzzles_hint_text_relative_size;
}
