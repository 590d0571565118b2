/*
 * Carries an item offset and the AnimationState that was in progress inside a
 * CancellationException, so the code that catches the cancellation can read both back through the
 * getters.
 */
package unnamed;

import androidx.compose.animation.core.AnimationState;

import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;

public final class AnimationCancelledException extends CancellationException {
    private final int itemOffset;
    /**
     * Set once by the constructor and never reassigned.
     */
    @NotNull
    private final AnimationState previousAnimation;

    public AnimationCancelledException(int itemOffset, AnimationState previousAnimation) {
        this.itemOffset = itemOffset;
        this.previousAnimation = previousAnimation;
    }

    public final int getItemOffset() {
        return this.itemOffset;
    }

    public final AnimationState getPreviousAnimation() {
        return this.previousAnimation;
    }
}
