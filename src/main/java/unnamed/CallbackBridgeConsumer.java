/*
 * Adapts a Kotlin Function1 to an RxJava Consumer; each accept(obj) hands the captured callback
 * and obj to CallbackBridge.forward.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class CallbackBridgeConsumer implements Consumer {
    public final Function1 callback;

    public CallbackBridgeConsumer(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void accept(Object obj) {
        CallbackBridge.forward(this.callback, obj);
    }
}
