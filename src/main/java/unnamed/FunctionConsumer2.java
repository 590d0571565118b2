/*
 * Adapts a Kotlin Function1 to an RxJava Consumer: each accepted item goes, with the stored
 * callback, to ListCombiner.acceptItemsEvent.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class FunctionConsumer2 implements Consumer {
    public final Function1 callback;

    public FunctionConsumer2(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void accept(Object object) {
        ListCombiner.acceptItemsEvent(this.callback, object);
    }
}
