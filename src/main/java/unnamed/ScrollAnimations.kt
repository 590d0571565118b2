package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.foundation.gestures.ScrollableState

/**
 * Animates a scroll by [value] px with [animationSpec] and returns the amount that was consumed.
 */
suspend fun ScrollableState.animateScrollBy(
    value: Float,
    animationSpec: AnimationSpec<Float>,
): Float {
    var previousValue = 0f
    scroll {
        // Each frame scrolls only the change since the last frame; the returned total is what was
        // consumed, which can fall short of value at a scroll edge.
        animate(initialValue = 0f, targetValue = value, animationSpec = animationSpec) { value, velocity ->
            previousValue += scrollBy(value - previousValue)
        }
    }
    return previousValue
}

/**
 * Scrolls by [value] px in a single scroll pass and returns the amount that was consumed.
 */
suspend fun ScrollableState.scrollBy(value: Float): Float {
    var consumed = 0f
    scroll {
        consumed = scrollBy(value)
    }
    return consumed
}
