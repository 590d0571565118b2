/*
 * Zero-argument callback whose invoke returns whatever IndexFragment.unitResult() returns; it
 * holds no state, so one instance can be reused.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.index.ui.IndexFragment;

import kotlin.jvm.functions.Function0;

public final class IndexFragmentLambda implements Function0 {
    public IndexFragmentLambda() {
    }

    @Override
    public final Object invoke() {
        return IndexFragment.unitResult();
    }
}
