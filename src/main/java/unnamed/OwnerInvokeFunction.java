/*
 * Zero-argument Kotlin function bound to one DreamHomeViewHolder; each invoke returns loadingBarOf
 * for that holder.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class OwnerInvokeFunction implements Function0 {
    public final DreamHomeViewHolder owner;

    public OwnerInvokeFunction(DreamHomeViewHolder dreamHomeViewHolder) {
        this.owner = dreamHomeViewHolder;
    }

    @Override
    public final Object invoke() {
        return DreamHomeViewHolder.loadingBarOf(this.owner);
    }
}
