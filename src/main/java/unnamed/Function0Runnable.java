/*
 * Adapts a Kotlin Function0 to Runnable. Each run() does not invoke the function itself; it passes
 * the stored function to PuzzlesIndexFragment.runCallback.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.index.ui.PuzzlesIndexFragment;

import kotlin.jvm.functions.Function0;

public final class Function0Runnable implements Runnable {
    public final Function0 action;

    public Function0Runnable(Function0 function0) {
        this.action = function0;
    }

    @Override
    public final void run() {
        PuzzlesIndexFragment.runCallback(this.action);
    }
}
