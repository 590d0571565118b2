/*
 * Function0 whose invoke returns whatever PuzzleIndexScreen.onInvoke gives for the owner that was
 * stored at construction.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.index.ui.PuzzleIndexScreen;

import kotlin.jvm.functions.Function0;

public final class IndexUiInvoker implements Function0 {
    public final PuzzleIndexScreen owner;

    public IndexUiInvoker(PuzzleIndexScreen owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return PuzzleIndexScreen.onInvoke(this.owner);
    }
}
