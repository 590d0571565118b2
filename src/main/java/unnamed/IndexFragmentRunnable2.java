/*
 * A Runnable that, when run, passes its stored Function0 to
 * IndexFragment.runDeferredStart$lambda$1, so the action can be posted wherever a Runnable is
 * accepted.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.index.ui.IndexFragment;

import kotlin.jvm.functions.Function0;

public final class IndexFragmentRunnable2 implements Runnable {
   public final Function0 action;

   public IndexFragmentRunnable2(Function0 action) {
      this.action = action;
   }

   @Override
   public final void run() {
      IndexFragment.runDeferredStart$lambda$1(this.action);
   }
}
