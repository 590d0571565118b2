/*
 * No-argument function bound to one InstructionDialogFragment. Each invoke returns
 * InstructionDialogFragment.readInstructionOf for that fragment, read again on every call rather
 * than cached here.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.ui.InstructionDialogFragment;

import kotlin.jvm.functions.Function0;

public final class FragmentStateFunction implements Function0 {
   public final InstructionDialogFragment fragment;

   public FragmentStateFunction(InstructionDialogFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      return InstructionDialogFragment.readInstructionOf(this.fragment);
   }
}
