/*
 * A stateless predicate that accepts every argument; the private constructor leaves INSTANCE as
 * the only instance.
 */
package unnamed;

import kotlinx.datetime.internal.format.Predicate;

public final class AlwaysTruePredicate implements Predicate<Object> {
    public static final AlwaysTruePredicate INSTANCE = new AlwaysTruePredicate();

    private AlwaysTruePredicate() {
    }

    @Override // kotlinx.datetime.internal.format.Predicate
    public boolean test(Object arg) {
        return true;
    }
}
