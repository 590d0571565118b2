/*
 * Supplies whatever ProviderFactory.create returns, on each invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ValueProvider implements Function0 {
    @Override
    public final Object invoke() {
        return ProviderFactory.create();
    }
}
