/*
 * RxJava Predicate adapter. Each test call passes the stored Kotlin function and the item to
 * LazyChecker.invokePredicate and returns its boolean.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.model.LazyChecker;

import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

public final class LazyCheckPredicate implements Predicate {
    public LazyCheckPredicate(Function1 check) {
        this.check = check;
    }
    @Override
    public final boolean test(Object it) {
        return LazyChecker.invokePredicate(check, it);
    }
    public final Function1 check;
}
