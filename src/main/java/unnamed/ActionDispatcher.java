/*
 * Adapts a DragEventReceiver to a one-argument function by casting each argument to
 * DragEventHolder and handing both to the static DragEventReceiver.dispatch.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ActionDispatcher implements Function1 {
    public final DragEventReceiver target;

    public ActionDispatcher(DragEventReceiver target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1) {
        return DragEventReceiver.dispatch(target, (DragEventHolder) p1);
    }
}
