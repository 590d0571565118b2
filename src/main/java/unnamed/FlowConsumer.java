/*
 * RxJava Consumer that forwards each received item, together with the Kotlin function given at
 * construction, to ListCombiner.acceptPuzzleList.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class FlowConsumer implements Consumer {
    public final Function1 function;

    public FlowConsumer(Function1 function) {
        this.function = function;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        ListCombiner.acceptPuzzleList(this.function, obj);
    }
}
