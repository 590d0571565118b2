/*
 * Kotlin function that returns the current BillingManager.getContextRef2 value on each call,
 * caching nothing.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ConfigSupplier implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return BillingManager.getContextRef2();
    }
}
