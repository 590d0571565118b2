/*
 * Function1 that casts its argument to Crossword.Cell and returns WrapAroundCursor.isRevealedCell
 * for it; any other argument type fails with ClassCastException.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword;
import com.calbevel.ink.metro.puzzles.crosswords.model.WrapAroundCursor;

import kotlin.jvm.functions.Function1;

public final class WrapAroundCellFunction implements Function1 {
   @Override
   public final Object invoke(Object cell) {
      return WrapAroundCursor.isRevealedCell((Crossword.Cell)cell);
   }
}
