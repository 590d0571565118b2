/*
 * Kotlin Function0 whose invoke returns CoreInstanceFactory.createInstance().
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class CoreInstanceProvider implements Function0 {

    @Override
    public final Object invoke() {
        return CoreInstanceFactory.createInstance();
    }
}
