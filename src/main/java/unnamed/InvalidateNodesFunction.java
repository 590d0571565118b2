/*
 * Function0 bound to a FocusInvalidator. Invoking it runs that invalidator's invalidateNodes pass;
 * scheduleInvalidation hands one to the owner.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;

public final class InvalidateNodesFunction extends FunctionReference implements Function0 {
    public InvalidateNodesFunction(Object obj) {
        // Arity 0, with obj as the receiver that invalidateNodes casts back to FocusInvalidator.
        super(0, obj, FocusInvalidator.class, "invalidateNodes", "invalidateNodes()V", 0);
    }

    @Override
    public Object invoke() {
        invalidateNodes();
        // Function0 must return a value, so Unit serves as the empty result.
        return Unit.INSTANCE;
    }

    public final void invalidateNodes() {
        FocusInvalidator.runInvalidation((FocusInvalidator) this.receiver);
    }
}
