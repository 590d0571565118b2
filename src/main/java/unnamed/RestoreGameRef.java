/*
 * A function wrapper bound to a CrosswordViewModel receiver. invoke casts its argument to
 * CrosswordSavedGame and hands it to restoreGameState, which applies both snapshots under the
 * executor lock, then returns Unit; an argument of any other type throws ClassCastException.
 */
package unnamed;

import kotlin.Unit;
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordSavedGame;

import kotlin.jvm.functions.Function1;

final class RestoreGameRef extends BoundFunctionRef implements Function1 {
    RestoreGameRef(final Object object) {
        super(1, object, CrosswordViewModel.class, "restoreGameState", "restoreGameState(Lcom/calbevel/ink/metro/puzzles/crosswords/model/CrosswordSavedGame;)V", 0);
    }

    public final void restoreGame(CrosswordSavedGame crosswordSavedGame) {
        CrosswordViewModel.restoreGameState((CrosswordViewModel)this.receiver, crosswordSavedGame);
    }

    @Override public Object invoke(Object p0) {
        this.restoreGame((CrosswordSavedGame) p0);
        return Unit.INSTANCE;
    }
}
