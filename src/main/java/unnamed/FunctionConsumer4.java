/*
 * RxJava Consumer adapter that hands each received value, together with the stored Kotlin
 * function, to IndexFragment.accept.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.index.ui.IndexFragment;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class FunctionConsumer4 implements Consumer {
    public final Function1 function;

    public FunctionConsumer4(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object o) {
        IndexFragment.accept(this.function, o);
    }
}
