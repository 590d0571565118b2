/*
 * Lets a Kotlin one-argument function serve as an RxJava Consumer: every accepted item goes, with
 * the stored function, to SudokuCommandExecutor.invokeWith.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuCommandExecutor;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class FunctionConsumer3 implements Consumer {
    public final Function1 function;

    public FunctionConsumer3(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final void accept(Object object) {
        SudokuCommandExecutor.invokeWith(this.function, object);
    }
}
