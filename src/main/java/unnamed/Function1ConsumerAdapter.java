/*
 * Adapts a Kotlin Function1 to an RxJava Consumer: each accept passes the stored callback and the
 * emitted item to CrosswordFragment.dispatchFour.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.ui.CrosswordFragment;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class Function1ConsumerAdapter implements Consumer {
    public final Function1 callback;

    public Function1ConsumerAdapter(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        CrosswordFragment.dispatchFour(this.callback, obj);
    }
}
