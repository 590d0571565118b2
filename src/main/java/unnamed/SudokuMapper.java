/*
 * Adapts ControlsFragment.mapSudoku to a Function1: invoke casts its argument to Sudoku, so an
 * argument of any other type throws ClassCastException.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.sudoku.model.Sudoku;
import com.calbevel.ink.metro.puzzles.sudoku.ui.ControlsFragment;

import kotlin.jvm.functions.Function1;

public final class SudokuMapper implements Function1 {
    @Override
    public final Object invoke(Object sudoku) {
        return ControlsFragment.mapSudoku((Sudoku) sudoku);
    }
}
