/*
 * Holds the state of one animation toward a fixed target over a fixed duration. The current value
 * and the running flag live in Compose MutableState objects, so readers of getValue and isRunning
 * see changes made through the setters; velocity, start time and last frame time are plain fields.
 * On request, the converter turns the stored velocity vector back into a value. finish clears the
 * running flag and then runs onFinished.
 */
package unnamed;

import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class AnimationStateHolder {
    public final TwoWayConverter converter;
    public final Object targetValue;
    public final long durationNanos;
    public final Function0 onFinished;
    public final MutableState valueState;
    public VectorValue velocity;
    public long startTime;
    public final MutableState runningState;
    /**
     * Long.MIN_VALUE marks that no frame time has been recorded yet; only setLastFrameTime
     * replaces it.
     */
    public long lastFrameTime = Long.MIN_VALUE;

    public AnimationStateHolder(Object initialValue, TwoWayConverter converter, VectorValue initialVelocity, long startTime, Object targetValue, long durationNanos, boolean running, Function0 onFinished) {
        this.converter = converter;
        this.targetValue = targetValue;
        this.durationNanos = durationNanos;
        this.onFinished = onFinished;
        this.valueState = ComposeStateUtils.mutableStateOf(initialValue, null, 2, null);
        this.velocity = VectorValues.copy(initialVelocity);
        this.startTime = startTime;
        this.runningState = ComposeStateUtils.mutableStateOf(running, null, 2, null);
    }

    /**
     * Running is cleared before onFinished runs, so the callback already sees isRunning return
     * false.
     */
    public final void finish() {
        setRunning(false);
        this.onFinished.invoke();
    }

    public final long getLastFrameTime() {
        return this.lastFrameTime;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final long getDurationNanos() {
        return this.durationNanos;
    }

    public final Object getValue() {
        return this.valueState.getValue();
    }

    public final Object getVelocityVector() {
        // Applies the function from converter.b() to the current velocity and returns what it
        // yields, whereas getVelocity returns the raw VectorValue.
        return this.converter.b().invoke(this.velocity);
    }

    public final VectorValue getVelocity() {
        return this.velocity;
    }

    public final boolean isRunning() {
        return ((Boolean) this.runningState.getValue()).booleanValue();
    }

    public final void setLastFrameTime(long time) {
        this.lastFrameTime = time;
    }

    public final void setStartTime(long time) {
        this.startTime = time;
    }

    public final void setRunning(boolean running) {
        this.runningState.setValue(running);
    }

    public final void setValue(Object value) {
        this.valueState.setValue(value);
    }

    /**
     * The given vector becomes the stored velocity, replacing the one set at construction.
     */
    public final void setVelocity(VectorValue velocity) {
        this.velocity = velocity;
    }
}
