/*
 * Lets a Kotlin one-argument function serve as an RxJava Consumer: every accepted value goes, with
 * the stored callback, to GameStateManager.invokeCallback.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.sudoku.viewmodel.GameStateManager;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class StateConsumer implements Consumer {

    public final Function1 callback;

    public StateConsumer(Function1 callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        GameStateManager.invokeCallback(this.callback, value);
    }
}
