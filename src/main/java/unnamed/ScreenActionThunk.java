/*
 * Wraps a crossword key input fragment as a no-argument Kotlin function. Each invoke returns
 * CrosswordKeyInputFragment.getCrosswordOf for the captured fragment, so the lookup happens at
 * call time, not at construction.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.ui.CrosswordKeyInputFragment;

import kotlin.jvm.functions.Function0;

public final class ScreenActionThunk implements Function0 {
    public final CrosswordKeyInputFragment fragment;

    public ScreenActionThunk(CrosswordKeyInputFragment crosswordKeyInputFragment) {
        this.fragment = crosswordKeyInputFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return CrosswordKeyInputFragment.getCrosswordOf(this.fragment);
    }
}
