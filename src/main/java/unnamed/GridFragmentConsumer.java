/*
 * RxJava consumer that passes each emitted item, together with the Kotlin handler fixed at
 * construction, to GridFragment.invokeCallbackA.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.ui.GridFragment;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class GridFragmentConsumer implements Consumer {
    public final Function1 handler;

    public GridFragmentConsumer(Function1 function1) {
        this.handler = function1;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        GridFragment.invokeCallbackA(this.handler, obj);
    }
}
