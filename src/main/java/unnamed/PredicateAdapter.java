/*
 * Turns a Kotlin one-argument function into an RxJava Predicate. The test method passes the
 * function and the item to PuzzleRxHelpers.invokeBooleanFunctionBridge and returns its boolean.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.common.PuzzleRxHelpers;

import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

public final class PredicateAdapter implements Predicate {
    public final Function1 function;

    public PredicateAdapter(Function1 function1) {
        this.function = function1;
    }

    public final boolean test(Object obj) {
        return PuzzleRxHelpers.invokeBooleanFunctionBridge(this.function, obj);
    }
}
