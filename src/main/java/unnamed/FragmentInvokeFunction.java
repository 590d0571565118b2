/*
 * Zero-argument Kotlin function bound to one IndexFragment; every invoke calls clearAndRefresh on
 * it and returns that call's result.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.index.ui.IndexFragment;

import kotlin.jvm.functions.Function0;

public final class FragmentInvokeFunction implements Function0 {
    public final IndexFragment fragment;

    public FragmentInvokeFunction(IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }

    @Override
    public final Object invoke() {
        return IndexFragment.clearAndRefresh(this.fragment);
    }
}
