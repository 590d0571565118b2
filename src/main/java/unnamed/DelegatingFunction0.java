/*
 * Adapts a StateFlowStore to a Kotlin Function0: each invoke call returns
 * StateFlowStore.computeValue applied to the stored holder.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DelegatingFunction0 implements Function0 {
    public final StateFlowHolder.StateFlowStore holder;

    public DelegatingFunction0(StateFlowHolder.StateFlowStore stateFlowStore) {
        this.holder = stateFlowStore;
    }

    @Override
    public final Object invoke() {
        return StateFlowHolder.StateFlowStore.computeValue(holder);
    }
}
