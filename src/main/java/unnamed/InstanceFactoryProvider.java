/*
 * Function0 adapter whose invoke returns whatever InstanceFactory.create() gives on each call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class InstanceFactoryProvider implements Function0 {
    @Override
    public final Object invoke() {
        return InstanceFactory.create();
    }
}
