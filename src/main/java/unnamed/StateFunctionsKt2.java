/*
 * Reads a Compose State whose value is a Function0 and casts it. A value of any other type throws
 * ClassCastException; unwrapFunctionState just delegates.
 */
package unnamed;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public abstract class StateFunctionsKt2 {

    public static final Function0 unwrapFunctionState(State state) {
        return readFunctionState(state);
    }

    public static final Function0 readFunctionState(State state) {
        return (Function0) state.getValue();
    }
}
