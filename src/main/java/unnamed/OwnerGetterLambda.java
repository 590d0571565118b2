/*
 * Captures a DreamHomeViewHolder and, on each invoke, returns
 * DreamHomeViewHolder.webViewOf(owner), so the value is read at call time.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class OwnerGetterLambda implements Function0 {
    public final DreamHomeViewHolder owner;

    public OwnerGetterLambda(DreamHomeViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return DreamHomeViewHolder.webViewOf(owner);
    }
}
