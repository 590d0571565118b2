/*
 * RxJava consumer that passes each emitted item, together with the stored Kotlin callback, to
 * GridFragment.dispatchSudoku.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.sudoku.ui.GridFragment;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class GridConsumer implements Consumer {
    public final Function1 callback;

    public GridConsumer(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void accept(Object obj) {
        GridFragment.dispatchSudoku(this.callback, obj);
    }
}
