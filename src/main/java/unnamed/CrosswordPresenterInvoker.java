/*
 * Wraps a CrosswordGameFragment so that each invoke calls the static isCluesPagerVisibleStatic
 * with that fragment and returns the result as the Function0 value.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.ui.CrosswordGameFragment;

import kotlin.jvm.functions.Function0;

public final class CrosswordPresenterInvoker implements Function0 {
   public final CrosswordGameFragment fragment;

   public CrosswordPresenterInvoker(CrosswordGameFragment fragment) {
      this.fragment = fragment;
   }

   public final Object invoke() {
      return CrosswordGameFragment.isCluesPagerVisibleStatic(this.fragment);
   }
}
