/*
 * Adapts a Kotlin Function1 to an RxJava Consumer: each accepted value goes, with the stored
 * callback, to ControlsFragment.invokeCallbackState.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.ui.ControlsFragment;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ControlsConsumer implements Consumer {
    public final Function1 callback;


    public ControlsConsumer(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void accept(Object value) {
        ControlsFragment.invokeCallbackState(this.callback, value);
    }
}
