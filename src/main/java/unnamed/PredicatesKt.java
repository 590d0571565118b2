/*
 * Merges format predicates into one. An empty list gives TruePredicate.INSTANCE. A one-element
 * list gives the result of m.Q0 cast to Predicate. A longer list becomes a ConjunctionPredicate
 * over the whole list.
 */
package unnamed;

import java.util.List;

import kotlinx.datetime.internal.format.Predicate;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.datetime.internal.format.ConjunctionPredicate;

public abstract class PredicatesKt {
    public static final Predicate combinePredicates(List predicates) {
        Intrinsics.checkNotNullParameter(predicates, "predicates");
        return predicates.isEmpty() ? TruePredicate.INSTANCE : predicates.size() == 1 ?
                (Predicate) kotlin.collections.m.Q0(predicates) : new ConjunctionPredicate(predicates);
    }
}
