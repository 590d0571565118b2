/*
 * Function0 that calls StaticValues.defaultValue() on every invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class StaticValueSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return StaticValues.defaultValue();
    }
}
