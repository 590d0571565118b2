/*
 * Adapts a Kotlin function into an RxJava Consumer, handing each received item and the function to
 * ListCombiner.acceptItems.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class FunctionConsumer6 implements Consumer {
    public final Function1 function;

    public FunctionConsumer6(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final void accept(Object object) {
        ListCombiner.acceptItems(this.function, object);
    }
}
