/*
 * Adapts a DragEventReceiver to a one-argument function. Each invoke casts its argument to
 * DragEventHolder and passes both to the receiver's static drag handler.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ForwardingFunction implements Function1 {
    public final DragEventReceiver owner;

    public ForwardingFunction(DragEventReceiver owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object o) {
        return DragEventReceiver.onDragEvent(owner, (DragEventHolder) o);
    }
}
