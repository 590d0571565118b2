/*
 * Runnable that, when run, hands its captured Function0 to PuzzlesIndexFragment.invokeCallback, so
 * a Kotlin function can be used where a Runnable is expected.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.index.ui.PuzzlesIndexFragment;

import kotlin.jvm.functions.Function0;

public final class FunctionRunnable implements Runnable {
   public final Function0 function;

   @Override
   public final void run() {
      PuzzlesIndexFragment.invokeCallback(this.function);
   }

   public FunctionRunnable(Function0 function) {
      this.function = function;
   }
}
