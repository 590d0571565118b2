/*
 * A function wrapper bound to a CrosswordViewModel receiver. Invoking it with a Throwable forwards
 * to the view model's static handleRestoreError, which logs it, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class RestoreErrorRef extends BoundFunctionRef implements Function1 {
    RestoreErrorRef(final Object object) {
        super(1, object, CrosswordViewModel.class, "handleRestoreError", "handleRestoreError(Ljava/lang/Throwable;)V", 0);
    }

    @Override public Object invoke(Object p0) {
        this.invoke((Throwable) p0);
        return Unit.INSTANCE;
    }

    public final void invoke(Throwable throwable) {
        CrosswordViewModel.handleRestoreError((CrosswordViewModel)this.receiver, throwable);
    }
}
