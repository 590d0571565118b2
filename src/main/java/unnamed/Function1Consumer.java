/*
 * An Rx Consumer that forwards each received item, together with the stored Kotlin function, to
 * HomeViewModel.acceptItem.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Rx {@link Consumer} backed by a Kotlin function.
 */
public final class Function1Consumer<T> implements Consumer<T> {
    public final Function1 function;

    public Function1Consumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(T t) {
        HomeViewModel.acceptItem(function, t);
    }
}
