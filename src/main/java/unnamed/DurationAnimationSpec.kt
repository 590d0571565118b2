/*
 * Wraps a duration-based spec so that vectorizing it gives a RepeatingDelaySpec built from the
 * inner spec's vectorized form plus the stored mode and time offset. Equality compares the spec
 * and the offset by value, while hashCode folds all three fields together with the usual 31
 * multiplier.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedAnimationSpec

/**
 * Animation spec that wraps a duration-based [spec] together with a mode and a time offset.
 */
class DurationAnimationSpec<T>(
    private val spec: DurationBasedAnimationSpec<T>,
    private val easing: EasingMode,
    private val delayMillis: TimeOffset
) : AnimationSpec<T> {
    override fun <V : AnimationVector> vectorize(
        converter: TwoWayConverter<T, V>
    ): VectorizedAnimationSpec<V> =
        RepeatingDelaySpec(spec.vectorize(converter), easing, delayMillis)

    /**
     * The mode is compared with ===, so two distinct mode objects make the specs unequal even if
     * the objects are equal by value.
     */
    override fun equals(other: Any?): Boolean = (
        other is DurationAnimationSpec<*> &&
            other.spec == spec &&
            other.easing === easing &&
            other.delayMillis == delayMillis
        )

    override fun hashCode(): Int {
        var result = spec.hashCode()
        result = 31 * result + easing.hashCode()
        result = 31 * result + delayMillis.hashCode()
        return result
    }
}
