/*
 * RxJava predicate that wraps a Kotlin function: test passes the function and each item to
 * RxTimer.invokePredicate and returns that boolean.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.common.model.RxTimer;

import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

public final class TimerPredicate implements Predicate {
    public final Function1 function;

    public TimerPredicate(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final boolean test(Object obj) {
        return RxTimer.invokePredicate(this.function, obj);
    }
}
