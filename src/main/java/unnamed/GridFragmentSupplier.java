/*
 * Wraps a GridFragment as a Kotlin Function0, so the fragment's crossword id is read anew each
 * time invoke is called.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.ui.GridFragment;

import kotlin.jvm.functions.Function0;

public final class GridFragmentSupplier implements Function0 {
    public final GridFragment fragment;

    public GridFragmentSupplier(GridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return GridFragment.readCrosswordIdOf(this.fragment);
    }
}
