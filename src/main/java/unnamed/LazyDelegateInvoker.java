/*
 * A Function0 that wraps an initializer; each invoke passes that initializer to
 * LazyInitializers.initialize and returns the result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyDelegateInvoker implements Function0 {
    public final Function0 initializer;

    public LazyDelegateInvoker(Function0 function0) {
        this.initializer = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return LazyInitializers.initialize(this.initializer);
    }
}
