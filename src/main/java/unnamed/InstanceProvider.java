/*
 * Function0 whose every invoke returns DefaultInstances.create().
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class InstanceProvider implements Function0 {

    @Override
    public final Object invoke() {
        return DefaultInstances.create();
    }
}
