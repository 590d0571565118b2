/*
 * Wraps a Kotlin one-argument function as an RxJava Predicate. Each test passes the function and
 * the tested value to LazyChecker.applyFilter and returns its verdict.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.model.LazyChecker;

import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

public final class LazyCheckerPredicate implements Predicate {
   public final Function1 function;

   public LazyCheckerPredicate(Function1 function) {
      this.function = function;
   }

   @Override
   public final boolean test(Object value) {
      return LazyChecker.applyFilter(this.function, value);
   }
}
