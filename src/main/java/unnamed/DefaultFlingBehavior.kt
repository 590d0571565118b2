/*
 * Turns a fling into a decay animation that scrolls by each frame's change in animated offset and
 * returns the velocity left when the animation stops. The animation runs with motionScale in the
 * coroutine context, so that duration scale applies. stepCount counts the frame callbacks of each
 * fling, and updateDensity rebuilds the spline decay for a new density.
 */
package unnamed

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.splineBasedDecay
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableDefaultFlingBehavior
import androidx.compose.ui.MotionDurationScale
import androidx.compose.ui.unit.Density
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlinx.coroutines.withContext

internal class DefaultFlingBehavior(
    private var decaySpec: DecayAnimationSpec<Float>,
    private val motionScale: MotionDurationScale = androidx.compose.foundation.gestures.b.g(),
) : ScrollableDefaultFlingBehavior{

    var stepCount = 0

    override suspend fun ScrollScope.performFling(
        initialVelocity: Float
    ): Float {
        stepCount=0
        return withContext(motionScale) {
            // Velocities of magnitude 1 or less skip the animation and are returned whole.
            if (abs(initialVelocity) > 1f) {
                var velocityLeft = initialVelocity
                var lastValue = 0f
                val state = AnimationState(initialValue = 0f, initialVelocity = initialVelocity)
                try {
                    state.animateDecay(decaySpec) {
                        // value is the total offset since the fling began, so, for example, values
                        // 12 then 20 give deltas 12 and 8.
                        val delta = value - lastValue
                        val consumed = this@performFling.scrollBy(delta)
                        lastValue = value
                        velocityLeft = velocity
                        // avoid rounding errors and stop if anything is unconsumed
                        if (abs(delta - consumed) > 0.5f) this.cancelAnimation()
                        stepCount++
                    }
                } catch (exception: CancellationException) {
                    // Cancellation during the fling is swallowed here, and the state's last
                    // velocity is returned instead.
                    velocityLeft = state.velocity
                }
                velocityLeft
            } else {
                initialVelocity
            }
        }


    }

    override fun updateDensity(density: Density) {
        decaySpec = splineBasedDecay(density)
    }
}
