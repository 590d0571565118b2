/*
 * A Runnable that hands the captured Function0 to IndexFragment.runDeferredCallback when run, so
 * the action can go wherever a Runnable is accepted.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.index.ui.IndexFragment;

import kotlin.jvm.functions.Function0;

public final class IndexFragmentRunnable implements Runnable {
    public final Function0 action;

    public IndexFragmentRunnable(Function0 function0) {
        this.action = function0;
    }

    @Override
    public final void run() {
        IndexFragment.runDeferredCallback(this.action);
    }
}
