/*
 * Defers a call to LazyValueFactory.resolve until the function is invoked. The ref, key and lazy
 * entry captured at construction are passed as they are on every call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyValueProvider implements Function0 {
    public final ValueRef ref;
    public final String key;
    public final LazyEntry lazy;

    public LazyValueProvider(ValueRef ref, String key, LazyEntry lazy) {
        this.ref = ref;
        this.key = key;
        this.lazy = lazy;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return LazyValueFactory.resolve(this.ref, this.key, this.lazy);
    }
}
