/*
 * Adapts a Kotlin Function1 to an RxJava Consumer by passing the function and each accepted value
 * to HomeViewModel.acceptSubscription.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class FunctionConsumer5 implements Consumer {
    public final Function1 function;

    public FunctionConsumer5(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object p0) {
        HomeViewModel.acceptSubscription(function, p0);
    }

}
