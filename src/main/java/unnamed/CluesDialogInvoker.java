/*
 * A no-argument Kotlin callback that calls CluesDialogFragment.loadCrossword with the fragment
 * given at construction, and returns that call's result on each invoke.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.ui.CluesDialogFragment;

import kotlin.jvm.functions.Function0;

public final class CluesDialogInvoker implements Function0 {
    public final CluesDialogFragment fragment;

    public CluesDialogInvoker(CluesDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return CluesDialogFragment.loadCrossword(this.fragment);
    }
}
