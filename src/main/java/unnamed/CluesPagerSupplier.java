/*
 * Deferred supplier that holds a fragment and, only when invoke is called, gets its value from a
 * static helper on CluesPagerFragment; construction itself computes nothing.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.ui.CluesPagerFragment;

import kotlin.jvm.functions.Function0;

public final class CluesPagerSupplier implements Function0 {
    public final CluesPagerFragment fragment;

    public CluesPagerSupplier(CluesPagerFragment cluesPagerFragment) {
        this.fragment = cluesPagerFragment;
    }

    @Override
    public final Object invoke() {
        return CluesPagerFragment.inAcrossCrossword$delegate$lambda$0(this.fragment);
    }
}
