/*
 * Function that casts its argument to String and resolves it through
 * StateFlowHolder.Callbacks.lookup with the held holder.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class StringToStateLookup implements Function1 {
    public final StateFlowHolder holder;

    public StringToStateLookup(StateFlowHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object key) {
        return StateFlowHolder.Callbacks.lookup(this.holder, (String) key);
    }
}
