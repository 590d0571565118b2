/*
 * When invoked, runs IndexFragment's static lambda body for the captured fragment and returns its
 * result.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.index.ui.IndexFragment;

import kotlin.jvm.functions.Function0;

public final class IndexFragmentInvoker implements Function0 {
    public final IndexFragment fragment;

    public IndexFragmentInvoker(IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }

    @Override
    public final Object invoke() {
        return IndexFragment.initObservers$lambda$4$lambda$3(this.fragment);
    }
}
