/*
 * Combines a list of predicates into one that accepts a value only when every predicate accepts
 * it, stopping at the first one that rejects.
 */
package unnamed;

import java.util.List;

import kotlinx.datetime.internal.format.Predicate;
import kotlin.jvm.internal.Intrinsics;

public final class AllOfPredicate<T> implements Predicate<T> {
    public final List<Predicate<T>> predicates;

    public AllOfPredicate(List list) {
        Intrinsics.checkNotNullParameter(list, "predicates");
        this.predicates = list;
    }

    @Override
    public boolean test(T t) {
        List list = this.predicates;
        // An empty list accepts every value.
        if (list != null && list.isEmpty()) {
            return true;
        }
        for (Predicate<T> test : this.predicates) {
            if (!test.test(t)) {
                return false;
            }
        }
        return true;
    }
}
