/*
 * Wraps a duration-based animation spec so that it repeats forever, either restarting or
 * alternating direction, with every play time shifted forward by delayMillis. repeatedPlayTime
 * folds the shifted time into the current iteration, and valueAfterDelay picks the velocity passed
 * to the inner spec. Both feed getValueFromNanos and getVelocityFromNanos.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorizedAnimationSpec
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec

class RepeatingDelaySpec<V : AnimationVector>(private val spec: VectorizedDurationBasedAnimationSpec<V>, private val repeatMode: RepeatMode, delayMillis: Long) : VectorizedAnimationSpec<V> {
    override val isInfinite: Boolean
        get() = true
    /**
     * One iteration includes the inner spec's own delay. For example, take a 1000 ms spec with no
     * delay, delayMillis 250 and Reverse mode. A play time of 900 ms becomes 1150 ms, which falls
     * in iteration 1. That iteration is odd, so the inner spec sees 2000 - 1150 = 850 ms.
     */
    private val durationNanos = (spec.delayMillis + spec.durationMillis) * 1000000L
    private val delayNanos = delayMillis * 1000000L

    override fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long {
        // The spec never ends, so the longest representable duration is reported.
        return Long.MAX_VALUE
    }

    override fun getValueFromNanos(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
        return this.spec.getValueFromNanos(this.repeatedPlayTime(playTimeNanos), initialValue, targetValue, this.valueAfterDelay(playTimeNanos, initialValue, initialVelocity, targetValue))
    }

    override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
        return this.spec.getVelocityFromNanos(this.repeatedPlayTime(playTimeNanos), initialValue, targetValue, this.valueAfterDelay(playTimeNanos, initialValue, initialVelocity, targetValue))
    }

    private fun repeatedPlayTime(playTimeNanos: Long): Long {
        // Shifted times at or before zero clamp to the start of the first iteration.
        if (playTimeNanos + this.delayNanos <= 0) {
            return 0
        }

        val playTime = playTimeNanos + this.delayNanos
        val repeatIteration = playTime / this.durationNanos

        // In reverse mode every odd iteration runs backwards
        return if (this.repeatMode === RepeatMode.Restart || repeatIteration % 2 == 0L) {
            playTime - repeatIteration * this.durationNanos
        } else {
            (repeatIteration + 1) * this.durationNanos - playTime
        }
    }

    // Velocity to start a repetition with once the first iteration has finished
    private fun valueAfterDelay(playTimeNanos: Long, initialValue: V, initialVelocity: V, targetValue: V): V {
        // The switch happens once the shifted time passes one iteration. From then on, the
        // velocity is the inner spec's velocity at a raw play time of durationNanos minus
        // delayNanos.
        return if (playTimeNanos + this.delayNanos > this.durationNanos) {
            this.spec.getVelocityFromNanos(this.durationNanos - this.delayNanos, initialValue, targetValue, initialVelocity)
        } else {
            initialVelocity
        }
    }
}
