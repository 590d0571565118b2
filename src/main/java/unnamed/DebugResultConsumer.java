/*
 * An RxJava Consumer that passes each received value, together with the stored callback, to
 * CrosswordDebugActivity.k0.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.ui.CrosswordDebugActivity;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class DebugResultConsumer implements Consumer {
    public final Function1 callback;

    public DebugResultConsumer(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        CrosswordDebugActivity.k0(this.callback, obj);
    }
}
