/*
 * No-argument Kotlin function that holds a factory and a Compose MutableState, and on each invoke
 * returns StateFunctionsKt.invokeWithState applied to both.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class RememberFunction implements Function0 {

    public final Function0 factory;

    public final MutableState state;

    public RememberFunction(Function0 function0, MutableState mutableState) {
        this.factory = function0;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        return StateFunctionsKt.invokeWithState(this.factory, this.state);
    }
}
