/*
 * Adapts a Kotlin Function1 to an RxJava Function, so the mapper can be used in a reactive chain;
 * each apply delegates to ControlsFragment.mapInputMode with the mapper and the incoming value.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.sudoku.ui.ControlsFragment;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class Function1Adapter implements Function {
    public final Function1 mapper;

    public Function1Adapter(Function1 mapper) {
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object value) {
        return ControlsFragment.mapInputMode(this.mapper, value);
    }
}
