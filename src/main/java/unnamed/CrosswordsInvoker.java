/*
 * No-argument Kotlin function that returns CrosswordFragment2.getArgumentBundleOf applied to the
 * stored fragment, so the lookup can be passed on and run later.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.ui.CrosswordFragment2;

import kotlin.jvm.functions.Function0;

public final class CrosswordsInvoker implements Function0 {
    public final CrosswordFragment2 holder;

    public CrosswordsInvoker(CrosswordFragment2 fragment) {
        this.holder = fragment;
    }

    @Override
    public final Object invoke() {
        return CrosswordFragment2.getArgumentBundleOf(this.holder);
    }
}
