/*
 * A stateless two-argument function that casts its inputs and passes them to AudioModules.context.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ReducerFunction implements Function2 {
    @Override
    public final Object invoke(Object state, Object parameters) {
        return AudioModules.context((ReducerState) state, (ParametersHolder) parameters);
    }
}
