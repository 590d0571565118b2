/*
 * A no-argument Kotlin function whose every invoke returns FullPlayerKt.g()'s result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DefaultSupplier implements Function0 {
    public DefaultSupplier() {
    }

    @Override
    public final Object invoke() {
        return FullPlayerKt.g();
    }
}
