/*
 * Zero-argument function that returns AccessImpl.defaultScope() each time it is invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DefaultProvider implements Function0 {
    @Override
    public final Object invoke() {
        return AccessImpl.defaultScope();
    }
}
