/*
 * Adapts a Kotlin Function1 to an RxJava Consumer; each accept(obj) passes the captured callback
 * and obj to CrosswordFragment2.forwardClueHandler.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.ui.CrosswordFragment2;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class CrosswordConsumer implements Consumer {
    public final Function1 callback;

    public CrosswordConsumer(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void accept(Object obj) {
        CrosswordFragment2.forwardClueHandler(this.callback, obj);
    }
}
