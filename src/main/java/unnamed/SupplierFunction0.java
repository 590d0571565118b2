/*
 * Kotlin Function0 whose every invoke returns a fresh call to DefaultInstances.create().
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SupplierFunction0 implements Function0 {
    @Override
    public final Object invoke() {
        return DefaultInstances.create();
    }
}
