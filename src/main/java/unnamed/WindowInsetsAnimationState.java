/*
 * Holds the state behind one platform window insets animation. It keeps source and target rulers
 * and Compose state for visibility, the animating flag, progress, offset and scale. Start and end
 * positions and source and target bounds are plain long fields. The interface overrides read and
 * write the Compose state objects, so Compose readers see those changes, while the position and
 * bound fields change only through their setters and are not Compose state.
 */
package unnamed;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.PlatformWindowInsetsAnimation;
import androidx.compose.ui.layout.RectRulers;

public final class WindowInsetsAnimationState implements PlatformWindowInsetsAnimation {
    public long endPosition;
    public final RectRulers sourceRulers;
    public long startPosition;
    public final RectRulers targetRulers;
    public long targetBounds;
    public long sourceBounds;
    /**
     * The Compose state starts as visible and not animating, with progress 0, offset 0 and scale
     * 1.
     */
    public final MutableState visibleState = ComposeStateUtils.mutableStateOf(Boolean.TRUE, null, 2, null);
    public final MutableState animatingState = ComposeStateUtils.mutableStateOf(Boolean.FALSE, null, 2, null);
    public final MutableFloatState progressState = FloatStateFactory.mutableFloatStateOf(0.0f);
    public final MutableLongState offsetState = LongStateFactory.mutableLongStateOf(0L);
    public final MutableFloatState scaleState = FloatStateFactory.mutableFloatStateOf(1.0f);

    public WindowInsetsAnimationState(String name) {
        // Ruler names are the constructor argument with " source" or " target" appended; for
        // example, "ime" gives "ime source" and "ime target".
        this.sourceRulers = androidx.compose.ui.layout.r.a(name + " source");
        this.targetRulers = androidx.compose.ui.layout.r.a(name + " target");
        // All four position and bound fields share this one starting value until their setters
        // run.
        this.startPosition = TextRangeDefaults.ZERO_RANGE();
        this.endPosition = TextRangeDefaults.ZERO_RANGE();
        this.sourceBounds = TextRangeDefaults.ZERO_RANGE();
        this.targetBounds = TextRangeDefaults.ZERO_RANGE();
    }

    public final long getEndPosition() {
        return this.endPosition;
    }

    @Override
    public RectRulers c() {
        return this.sourceRulers;
    }

    public final long getStartPosition() {
        return this.startPosition;
    }

    public final long getSourceBounds() {
        return this.sourceBounds;
    }

    @Override
    public RectRulers e() {
        return this.targetRulers;
    }

    public final long getTargetBounds() {
        return this.targetBounds;
    }

    @Override
    public boolean g() {
        return ((Boolean) this.animatingState.getValue()).booleanValue();
    }

    @Override
    public void i(boolean animating) {
        this.animatingState.setValue(Boolean.valueOf(animating));
    }

    @Override
    public void k(long offset) {
        this.offsetState.o(offset);
    }

    @Override
    public void h(float scale) {
        this.scaleState.k(scale);
    }

    public final void setSourceBounds(long bounds) {
        this.sourceBounds = bounds;
    }

    @Override
    public void l(float progress) {
        this.progressState.k(progress);
    }

    public final void setTargetBounds(long bounds) {
        this.targetBounds = bounds;
    }

    @Override
    public void p(boolean visible) {
        this.visibleState.setValue(Boolean.valueOf(visible));
    }

    public final void setStartPosition(long position) {
        this.startPosition = position;
    }

    public final void setEndPosition(long position) {
        this.endPosition = position;
    }
}
