/*
 * Wraps an InstructionDialogFragment in a no-argument Kotlin function whose result is what
 * InstructionDialogFragment.shouldRestartOf returns for that fragment, computed again on each
 * invoke.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.ui.InstructionDialogFragment;

import kotlin.jvm.functions.Function0;

public final class CrosswordScreenInvoker2 implements Function0<Object> {
   public final InstructionDialogFragment crosswordScreen;

    public CrosswordScreenInvoker2(InstructionDialogFragment crosswordScreen1) {
      crosswordScreen = crosswordScreen1;
   }

   @Override
   public Object invoke() {
      return InstructionDialogFragment.shouldRestartOf(crosswordScreen);
   }
}
