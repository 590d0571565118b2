/*
 * Adapts a LookupContainer into a one-argument function that casts its input to String and calls
 * LookupContainer.Lookup.find.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class LookupFunction implements Function1 {
    public final LookupContainer container;

    public LookupFunction(LookupContainer container) {
        this.container = container;
    }

    @Override
    public final Object invoke(Object p1) {
        return LookupContainer.Lookup.find(this.container, (String) p1);
    }
}
