/*
 * Function that casts its argument to Sudoku, passes it to
 * PuzzlesRepositoryImpl.createSudokuSavedGame and returns that result; any other input fails the
 * cast.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.common.PuzzlesRepositoryImpl;
import com.calbevel.ink.metro.puzzles.sudoku.model.Sudoku;

import kotlin.jvm.functions.Function1;

public final class SudokuTransform implements Function1 {

	@Override
	public final Object invoke(Object p1) {
		return PuzzlesRepositoryImpl.createSudokuSavedGame(
				(Sudoku) p1);
	}
}
