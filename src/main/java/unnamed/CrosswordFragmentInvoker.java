/*
 * Adapts a CrosswordFragment to Function0, so invoking it evaluates the fragment's crossword-id
 * lambda.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.ui.CrosswordFragment;

import kotlin.jvm.functions.Function0;

public final class CrosswordFragmentInvoker implements Function0 {
    public final CrosswordFragment fragment;

    public CrosswordFragmentInvoker(CrosswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached; each invoke calls the lambda again with the stored fragment.
        return CrosswordFragment.getCrosswordIdArg$lambda$4(this.fragment);
    }
}
