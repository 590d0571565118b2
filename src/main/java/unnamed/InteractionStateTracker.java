/*
 * Exposes hover, focus and press state from an InteractionSource as one bit mask.
 * collectInteractions feeds the source into an InteractionCollector, which writes the mask into
 * flags. The is-methods each test a single bit of that mask.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.runtime.MutableIntState;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class InteractionStateTracker {
    /**
     * Focus, hover and press use the distinct bits 1, 2 and 4, so any combination fits in flags
     * without collisions.
     */
    public final int focusFlag = 1;
    /**
     * Starts at 0, so all three queries report false until the collector writes a mask.
     */
    public final MutableIntState flags = IntStateFactory.create(0);
    public final int hoverFlag = 2;
    public final InteractionSource interactionSource;
    public final int pressFlag = 4;

    public InteractionStateTracker(InteractionSource interactionSource) {
        this.interactionSource = interactionSource;
    }

    public static final int getFocusFlag(InteractionStateTracker interactionStateTracker) {
        return interactionStateTracker.focusFlag;
    }

    public static final int getHoverFlag(InteractionStateTracker interactionStateTracker) {
        return interactionStateTracker.hoverFlag;
    }

    public static final MutableIntState getFlags(InteractionStateTracker interactionStateTracker) {
        return interactionStateTracker.flags;
    }

    public static final int getPressFlag(InteractionStateTracker interactionStateTracker) {
        return interactionStateTracker.pressFlag;
    }

    public final boolean isHovered() {
        return (this.flags.getIntValue() & this.hoverFlag) != 0;
    }

    public final boolean isPressed() {
        return (this.flags.getIntValue() & this.pressFlag) != 0;
    }

    public final boolean isFocused() {
        return (this.flags.getIntValue() & this.focusFlag) != 0;
    }

    /**
     * Collects the interaction source until cancelled. It returns the suspension marker while
     * suspended, and Unit otherwise.
     */
    public final Object collectInteractions(Continuation continuation) {
        // Each call starts from an empty InteractionList, while flags keeps its old mask until the
        // first emission arrives.
        Object collect = this.interactionSource.c().collect(new InteractionCollector(new InteractionList(0, 1, null), this), continuation);
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
