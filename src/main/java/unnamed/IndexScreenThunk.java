/*
 * Wraps a puzzle index screen as a no-argument Kotlin function. Each invoke returns
 * PuzzleIndexScreen.contentOf for the captured screen.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.index.ui.PuzzleIndexScreen;

import kotlin.jvm.functions.Function0;

public final class IndexScreenThunk implements Function0 {
    public final PuzzleIndexScreen screen;

    public IndexScreenThunk(PuzzleIndexScreen indexScreen) {
        this.screen = indexScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return PuzzleIndexScreen.contentOf(this.screen);
    }
}
