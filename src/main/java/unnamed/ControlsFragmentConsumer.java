/*
 * Adapts a Kotlin Function1 to an RxJava Consumer: each accepted item is passed, together with the
 * stored callback, to ControlsFragment.invokeCallbackC.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.ui.ControlsFragment;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ControlsFragmentConsumer implements Consumer {
    public final Function1 callback;

    public ControlsFragmentConsumer(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        ControlsFragment.invokeCallbackC(this.callback, obj);
    }
}
