/*
 * As a no-argument Kotlin function, returns ValueFactory.create() on each invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class GetterFunction implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ValueFactory.create();
    }
}
