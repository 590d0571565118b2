/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer, so each accepted value is passed
 * with that function to CrosswordEventModel.applyAction.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ConsumerAdapter implements Consumer {
    public final Function1 callback;

    public ConsumerAdapter(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        CrosswordEventModel.applyAction(this.callback, value);
    }
}
