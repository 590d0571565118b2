/*
 * Rx Action bound to one PuzzlesIndexViewModel and an index. Each run passes both to
 * PuzzlesIndexViewModel.retryTodayStatic.
 */
package unnamed;

import io.reactivex.functions.Action;

public final class RunnableAction implements Action {
   public final PuzzlesIndexViewModel target;
   public final int index;
   public RunnableAction(PuzzlesIndexViewModel target, int index) {
      this.target = target;
      this.index = index;
   }

   @Override
   public final void run() {
      PuzzlesIndexViewModel.retryTodayStatic(this.target, this.index);
   }
}
