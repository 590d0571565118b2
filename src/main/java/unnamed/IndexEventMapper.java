/*
 * Function1 that casts its argument to IndexItem and returns PuzzlesIndexViewModel.recentSortKey
 * for it.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.index.ui.IndexItem;

import kotlin.jvm.functions.Function1;

public final class IndexEventMapper implements Function1 {
   @Override
   public final Object invoke(Object item) {
      return PuzzlesIndexViewModel.recentSortKey((IndexItem)item);
   }
}
