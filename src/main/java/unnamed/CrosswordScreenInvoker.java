/*
 * Wraps an InstructionDialogFragment as a no-argument Kotlin function: each invoke passes the
 * stored fragment to the static getArgumentBundleOf and returns whatever that yields.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.ui.InstructionDialogFragment;

import kotlin.jvm.functions.Function0;

public final class CrosswordScreenInvoker implements Function0 {

    public final InstructionDialogFragment fragment;

    public CrosswordScreenInvoker(InstructionDialogFragment instructionDialogFragment) {
        this.fragment = instructionDialogFragment;
    }

    @Override
    public final Object invoke() {
        return InstructionDialogFragment.getArgumentBundleOf(this.fragment);
    }
}
