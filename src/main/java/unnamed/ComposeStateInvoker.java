/*
 * Zero-argument callback that captures a one-argument callback and a Compose mutable state. Each
 * call passes both to SearchScreenKt.dismissImproveSheet and returns its result, so the dismissal
 * logic lives there.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ComposeStateInvoker implements Function0 {
    public final Function1 callback;
    public final MutableState state;

    public ComposeStateInvoker(Function1 function1, MutableState mutableState) {
        this.callback = function1;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return SearchScreenKt.dismissImproveSheet(this.callback, this.state);
    }
}
