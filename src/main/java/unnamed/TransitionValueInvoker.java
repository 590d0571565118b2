/*
 * One-argument function that captures a Transition and a float; invoke casts its argument to Long
 * and returns Transition$d.a called with the transition, the float and that Long.
 */
package unnamed;

import androidx.compose.animation.core.Transition;
import androidx.compose.animation.core.Transition$d;

import kotlin.jvm.functions.Function1;

public final class TransitionValueInvoker implements Function1 {
   public final Transition transition;
   public final float value;

   public TransitionValueInvoker(Transition transition, float value) {
      this.transition = transition;
      this.value = value;
   }

   @Override
   public final Object invoke(Object playTime) {
      return Transition$d.a(this.transition, this.value, (Long) playTime);
   }
}
