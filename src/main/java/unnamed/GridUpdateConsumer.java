/*
 * Adapts a Kotlin Function1 into an RxJava Consumer; each accepted item is passed, with the
 * captured action, to GridFragment.invokeCallbackY.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.ui.GridFragment;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class GridUpdateConsumer implements Consumer {
    public final Function1 action;

    public GridUpdateConsumer(Function1 function1) {
        this.action = function1;
    }

    @Override
    public final void accept(Object obj) {
        GridFragment.invokeCallbackY(this.action, obj);
    }
}
