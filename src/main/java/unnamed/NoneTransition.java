/*
 * Hands a request result straight to its target. A SuccessfulResult's drawable goes to target.a
 * and a FailedResult's drawable goes to target.c. Unit is returned at once, so the continuation is
 * never used to suspend.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import tv.melsadex.coil.transition.Transition;
import tv.melsadex.coil.transition.TransitionTarget;

public final class NoneTransition implements Transition {
   public static final NoneTransition INSTANCE = new NoneTransition();

   @Override
   public Object a(TransitionTarget target, RequestResult result, Continuation continuation) {
      if (result instanceof SuccessfulResult) {
         target.a(((SuccessfulResult)result).getDrawable());
      } else if (result instanceof FailedResult) {
         target.c(result.getDrawable());
      }

      return Unit.INSTANCE;
   }

   @Override
   public String toString() {
      return "tv.melsadex.coil.transition.NoneTransition";
   }
}
