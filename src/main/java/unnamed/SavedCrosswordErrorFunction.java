/*
 * Bound function reference that forwards a Throwable to
 * CrosswordViewModel2.handleSavedCrosswordError for the bound view model, which logs it and
 * publishes a Failure state.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class SavedCrosswordErrorFunction extends BoundFunctionReference implements Function1 {
    SavedCrosswordErrorFunction(Object receiver) {
        super(1, receiver, CrosswordViewModel2.class, "savedCrosswordError", "savedCrosswordError(Ljava/lang/Throwable;)V", 0);
    }

    @Override
    public Object invoke(Object error) {
        // The generic invoke casts its argument to Throwable and returns Unit, because Function1
        // must return a value.
        this.invoke((Throwable)error);
        return Unit.INSTANCE;
    }

    public final void invoke(Throwable p1) {
        // The receiver must be a CrosswordViewModel2, or this cast throws ClassCastException.
        CrosswordViewModel2.handleSavedCrosswordError((CrosswordViewModel2)this.receiver, p1);
    }
}
