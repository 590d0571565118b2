/*
 * Bound function reference that passes a SavedCrossword to
 * CrosswordViewModel2.applySavedCrossword, which posts a Successful state for the bound view
 * model.
 */
package unnamed;

import kotlin.Unit;
import com.calbevel.ink.metro.puzzles.crosswords.model.SavedCrossword;

import kotlin.jvm.functions.Function1;

final class UpdateCrosswordFunction extends BoundFunctionReference implements Function1 {
    UpdateCrosswordFunction(Object receiver) {
        super(1, receiver, CrosswordViewModel2.class, "updateCrossword", "updateCrossword(Lcom/calbevel/ink/metro/puzzles/crosswords/model/SavedCrossword;)V", 0);
    }

    public final void updateCrossword(SavedCrossword p1) {
        // The receiver must be a CrosswordViewModel2, or this cast throws ClassCastException.
        CrosswordViewModel2.applySavedCrossword((CrosswordViewModel2)this.receiver, p1);
    }

    @Override
    public Object invoke(Object saved) {
        // A value that is not a SavedCrossword fails this cast, while null passes through
        // unchanged to applySavedCrossword.
        this.updateCrossword((SavedCrossword)saved);
        // Always returns Unit, because Function1 must return a value.
        return Unit.INSTANCE;
    }
}
