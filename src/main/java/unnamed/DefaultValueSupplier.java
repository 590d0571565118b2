/*
 * Wraps a static factory call as a Kotlin Function0, returning its result on every invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DefaultValueSupplier implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return e9f.a();
    }
}
