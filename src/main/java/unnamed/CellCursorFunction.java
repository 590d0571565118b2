/*
 * Exposes WrapAroundCursor.isRevealedSkip as a one-argument Kotlin function: it casts the argument
 * to Crossword.Cell and returns the result boxed.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword;
import com.calbevel.ink.metro.puzzles.crosswords.model.WrapAroundCursor;

import kotlin.jvm.functions.Function1;

public final class CellCursorFunction implements Function1 {
	@Override  // kotlin.jvm.functions.Function1
	public final Object invoke(Object adjacentCell) {
		return WrapAroundCursor.isRevealedSkip((Crossword.Cell) adjacentCell);
	}
}
