/*
 * Supplies the default fling behaviour for scrollable content and decides whether scrolling runs
 * reversed. flingBehavior builds the behaviour from a remembered spline decay spec and caches it
 * in the composer's slot table, rebuilding it only when the spec changes.
 */
package unnamed;

import androidx.compose.animation.core.DecayAnimationSpec;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class ScrollDefaults {
   public static final ScrollDefaults INSTANCE = new ScrollDefaults();

   public final FlingBehavior flingBehavior(Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1107739818, $changed, -1, "androidx.compose.foundation.gestures.ScrollableDefaults.flingBehavior (Scrollable.kt:546)");
      }

      DecayAnimationSpec flingDecay = SplineDecayDefaults.rememberSplineBasedDecay($composer, 0);
      // changed() records the spec and returns true when it differs from the one seen in the
      // previous composition.
      boolean invalid = $composer.changed(flingDecay);
      Object cached = $composer.rememberedValue();
      // Only build a new fling behaviour when the decay spec changed or nothing is remembered yet
      if (invalid || cached == Composer.Companion.getEmpty()) {
         cached = new r44(flingDecay, null, 2, null);
         $composer.updateRememberedValue(cached);
      }

      r44 behavior = (r44)cached;
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      return behavior;
   }

   public final boolean isReversed(lb8 layoutDirection, cjb orientation, boolean reverseScrolling) {
      boolean isLtr = !reverseScrolling;
      // Only RTL with a non-vertical orientation passes reverseScrolling through; every other case
      // inverts it, e.g. LTR, vertical and false gives true.
      return layoutDirection == lb8.Rtl && orientation != cjb.Vertical ? reverseScrolling : isLtr;
   }
}
