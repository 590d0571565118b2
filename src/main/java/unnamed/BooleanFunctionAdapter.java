/*
 * Wraps a SearchViewModel as a Kotlin one-argument function whose invoke casts the argument to
 * Boolean and returns DefaultsKt.updateSearchFlag's result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class BooleanFunctionAdapter implements Function1 {
    public final SearchViewModel delegate;

    public BooleanFunctionAdapter(SearchViewModel delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object p) {
        return DefaultsKt.updateSearchFlag(this.delegate, (Boolean) p);
    }
}
