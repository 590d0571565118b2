/*
 * Function0 wrapper whose invoke passes the stored block to DefaultsKt.invokeBlock and returns its
 * result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class CallbackInvoker implements Function0 {
    public final Function0 block;

    public CallbackInvoker(Function0 function0) {
        this.block = function0;
    }

    @Override
    public final Object invoke() {
        return DefaultsKt.invokeBlock(this.block);
    }
}
