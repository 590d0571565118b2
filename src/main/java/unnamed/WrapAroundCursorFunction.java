/*
 * Function1 that checks whether the given cell group matches the one it holds. It passes both
 * groups to WrapAroundCursor.isSameGroup and returns that result.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword;
import com.calbevel.ink.metro.puzzles.crosswords.model.WrapAroundCursor;

import kotlin.jvm.functions.Function1;

public final class WrapAroundCursorFunction implements Function1 {
   public final Crossword.CellGroup cellGroup;

   public WrapAroundCursorFunction(Crossword.CellGroup cellGroup) {
      this.cellGroup = cellGroup;
   }

   @Override
   public final Object invoke(Object group) {
      // The argument must be a Crossword.CellGroup, or the cast throws a ClassCastException.
      return WrapAroundCursor.isSameGroup(this.cellGroup, (Crossword.CellGroup)group);
   }
}
