/*
 * Wraps a SpecialInstructionDialog as a no-argument function whose invoke returns
 * SpecialInstructionDialog.getDialogArguments for that dialog.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.ui.SpecialInstructionDialog;

import kotlin.jvm.functions.Function0;

public final class SpecialInstructionDialogInvoker implements Function0 {
    public final SpecialInstructionDialog dialog;

    public SpecialInstructionDialogInvoker(SpecialInstructionDialog specialInstructionDialog) {
        this.dialog = specialInstructionDialog;
    }

    @Override
    public final Object invoke() {
        return SpecialInstructionDialog.getDialogArguments(this.dialog);
    }
}
