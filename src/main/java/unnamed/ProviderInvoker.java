/*
 * A no-argument function that, on each invoke, asks ProviderHost.ProviderHolder to provide a value
 * from the captured holder and returns that value.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ProviderInvoker implements Function0 {
    public final ProviderHost.ProviderHolder provider;

    public ProviderInvoker(ProviderHost.ProviderHolder provider) {
        this.provider = provider;
    }

    @Override
    public final Object invoke() {
        return ProviderHost.ProviderHolder.provide(this.provider);
    }
}
