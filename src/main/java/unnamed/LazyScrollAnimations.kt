/*
 * Scrolls a lazy layout to an item in repeated animated passes. Each pass moves at most
 * fastScrollDistance and at least minScrollStep toward the item. A pass is cancelled past
 * mediumScrollDistance so the next pass can recompute the distance, and from the second pass on
 * the list may snap to near the target. Once the item is visible, an AnimationCancelledException
 * carries the remaining distance and the animation state out of the loop. A final animation then
 * covers that distance, and snapToItem settles the exact position. moved and isIndexInViewport
 * read the scroll scope's visible range to decide when to stop.
 */
package unnamed

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.copy
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlin.math.abs

/**
 * Largest distance animated in a single pass
 */
private val fastScrollDistance = 2500.dp

/**
 * A pass is stopped once it has animated beyond this distance, and the next pass starts
 */
private val mediumScrollDistance = 1500.dp

/**
 * Smallest distance animated in a single pass
 */
private val minScrollStep = 50.dp

internal suspend fun LazyLayoutScrollScope.animateToItem(
    index: Int,
    scrollOffset: Int,
    extraItemOffset: Int,
    density: Density
) {
    // A negative index is only logged, and the scroll still goes ahead.
    if (index < 0) Logger.log("Index should be non-negative")
    // The thresholds are converted to pixels once, so per-frame comparisons use the same units as
    // scrollBy.
    val fastScrollDistancePx = with(density) { fastScrollDistance.toPx() }
    val mediumScrollDistancePx = with(density) { mediumScrollDistance.toPx() }
    val minScrollStepPx = with(density) { minScrollStep.toPx() }
    // isActive ends the loop without a final animation. previousAnimation carries velocity between
    // passes. cancelledException is the hand-off to the final phase.
    var isActive = true
    var previousAnimation = AnimationState(0f)
    var iteration = 1
    var cancelledException: AnimationCancelledException? = null
    // An already visible target skips the pass loop.
    if (isIndexInViewport(index)) {
        cancelledException = AnimationCancelledException(calculateDistanceTo(index), previousAnimation)
    } else {
        val forward = index > firstVisibleItemIndex
        do {
            try {
                // A cleared isActive or an empty list leaves cancelledException null, so nothing
                // more is animated.
                if (!isActive || itemCount <= 0) break

                val distance = calculateDistanceTo(index) + scrollOffset
                // The pass length is worked in pixels. At density 2, fast is 5000 and the minimum
                // step is 100. A distance of 3200 gives 3200, 60 gives 100, and 8000 gives 5000.
                // The sign then comes from forward, not from distance.
                var animationSpeed = if (abs(distance) < fastScrollDistancePx) {
                    abs(distance.toFloat()).coerceAtLeast(minScrollStepPx)
                } else {
                    fastScrollDistancePx
                }
                if (!forward) animationSpeed *= -1f

                var currentOffset = 0f
                // Resetting the value but keeping velocity lets each pass start at offset 0 while
                // continuing the previous pass's motion.
                previousAnimation = previousAnimation.copy(value = 0f)
                previousAnimation.animateTo(
                    animationSpeed,
                    sequentialAnimation = previousAnimation.velocity != 0f
                ) {
                    if (!isIndexInViewport(index)) {
                        // Clamps animation overshoot to this pass's target.
                        val currentTargetValue = if (animationSpeed > 0) {
                            value.coerceAtMost(animationSpeed)
                        } else {
                            value.coerceAtLeast(animationSpeed)
                        }
                        // Only the increment since the last frame is scrolled.
                        val absoluteDelta = currentTargetValue - currentOffset
                        val scrolledValue = scrollBy(absoluteDelta)
                        if (!isIndexInViewport(index) && !moved(forward, index, scrollOffset)) {
                            // the list could not scroll any further
                            if (absoluteDelta != scrolledValue) {
                                cancelAnimation()
                                isActive = false
                                return@animateTo
                            }
                            currentOffset += absoluteDelta
                            if (forward) {
                                // Cancelling ends this pass normally, and the loop starts another.
                                if (value > mediumScrollDistancePx) cancelAnimation()
                            } else if (value < -mediumScrollDistancePx) cancelAnimation()
                            // from the second pass on, jump close to the target instead of scrolling all the way
                            if (forward) {
                                // The jump goes to extraItemOffset items short of the target. For
                                // example, index 200, last visible 20 and extraItemOffset 5 snap
                                // to 195.
                                if (iteration >= 2 && index - lastVisibleItemIndex > extraItemOffset) {
                                    snapToItem(index - extraItemOffset, 0)
                                }
                            } else {
                                if (iteration >= 2 && firstVisibleItemIndex - index > extraItemOffset) {
                                    snapToItem(index + extraItemOffset, 0)
                                }
                            }
                        }
                    }
                    // Overshooting the target snaps straight to it and ends without a final
                    // animation.
                    if (moved(forward, index, scrollOffset)) {
                        snapToItem(index, scrollOffset)
                        isActive = false
                        cancelAnimation()
                        return@animateTo
                    }
                    if (isIndexInViewport(index)) {
                        // Throwing leaves both animateTo and the loop, carrying the remaining
                        // offset and the animation state.
                        throw AnimationCancelledException(calculateDistanceTo(index), previousAnimation)
                    }
                }
                iteration++
            } catch (exception: AnimationCancelledException) {
                cancelledException = exception
                break
            }
        } while (true)
    }

    cancelledException?.let {
        // the target item is visible: animate the remaining distance, then snap to it
        val animation = it.previousAnimation.copy(value = 0f)
        // The target is the item's offset plus scrollOffset. For example, 300 plus 20 gives 320.
        val animationSpeed = (it.itemOffset + scrollOffset).toFloat()
        var currentOffset = 0f
        animation.animateTo(
            animationSpeed,
            sequentialAnimation = animation.velocity != 0f
        ) {
            var currentTargetValue = when {
                animationSpeed > 0 -> value.coerceAtMost(animationSpeed)
                animationSpeed < 0 -> value.coerceAtLeast(animationSpeed)
                else -> 0f
            }
            val absoluteDelta = currentTargetValue - currentOffset
            val scrolledValue = scrollBy(absoluteDelta)
            // Stops when the list cannot consume the delta or when the value passed the clamped
            // target.
            if (absoluteDelta != scrolledValue || currentTargetValue != value) {
                cancelAnimation()
            }
            currentOffset += absoluteDelta
        }
        // Settles the exact position wherever the animation stopped.
        snapToItem(index, scrollOffset)
    }
}

// Whether the list has reached or passed the target position in the scroll direction
private fun LazyLayoutScrollScope.moved(
    forward: Boolean,
    index: Int,
    scrollOffset: Int
): Boolean {
    // With forward, index 10 and scrollOffset 0, a first visible item 10 at offset 5 counts as
    // moved, and at offset 0 it does not.
    return if (forward) {
        if (firstVisibleItemIndex > index) {
            true
        } else {
            firstVisibleItemIndex == index && firstVisibleItemScrollOffset > scrollOffset
        }
    } else {
        if (firstVisibleItemIndex < index) {
            true
        } else {
            firstVisibleItemIndex == index && firstVisibleItemScrollOffset < scrollOffset
        }
    }
}

private fun LazyLayoutScrollScope.isIndexInViewport(index: Int): Boolean {
    val firstIndex = firstVisibleItemIndex
    val lastIndex = lastVisibleItemIndex
    // The range includes both the first and the last visible index.
    return index in firstIndex..lastIndex
}
