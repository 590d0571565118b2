/*
 * Wraps a Kotlin function as an RxJava Predicate whose test delegates to RxTimer.applyTakeWhile
 * with the function and the value.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.common.model.RxTimer;

import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

public final class RxTimerPredicate implements Predicate {
   public final Function1 function;

   public RxTimerPredicate(Function1 function) {
      this.function = function;
   }

   @Override
   public final boolean test(Object value) {
      return RxTimer.applyTakeWhile(this.function, value);
   }
}
