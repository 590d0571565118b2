/*
 * Defers a call to ManagerHolder.provide with the holder given at construction, repeating that
 * call and returning its result on each invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ImRetrieverCallback implements Function0 {
    public final ManagerHolder source;

    public ImRetrieverCallback(ManagerHolder managerHolder) {
        this.source = managerHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ManagerHolder.provide(this.source);
    }
}
