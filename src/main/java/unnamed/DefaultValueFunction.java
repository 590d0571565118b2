/*
 * A no-argument function that returns whatever ValueFactory.create() yields, on each invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DefaultValueFunction implements Function0 {

    @Override
    public final Object invoke() {
        return ValueFactory.create();
    }
}
