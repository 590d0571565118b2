/*
 * Function0 that returns whatever DeferredCalls.call produces for the held source function.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DelegatingSupplier2 implements Function0 {
    public final Function0 source;

    public DelegatingSupplier2(Function0 source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return DeferredCalls.call(source);
    }
}
