/*
 * A zero-argument Kotlin function that passes its stored Function0 to SupplierUtils.evaluate and
 * returns the result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DelegatingSupplier implements Function0 {
    public final Function0 delegate;

    public DelegatingSupplier(Function0 function0) {
        this.delegate = function0;
    }

    @Override
    public final Object invoke() {
        return SupplierUtils.evaluate(this.delegate);
    }
}
