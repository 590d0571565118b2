/*
 * Turns nested scroll events from a child into a pull-to-refresh gesture on a Compose node. A
 * downward pull accumulates in dragOffset, which is halved and, past the threshold, damped into
 * indicatorOffset. The state's progress is snapped to that offset divided by the threshold. On
 * fling, a pull of more than twice the threshold calls onRefresh, then the indicator is animated
 * away and the offsets reset. The snaps and thresholdInPixels use the node's coroutine scope and
 * density, so they need it attached.
 */
package unnamed

import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScrollModifierNode
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.requireDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs
import kotlin.math.pow
import kotlinx.coroutines.launch

internal class PullToRefreshConnection(
    var refreshing: Boolean,
    var onRefresh: () -> Unit,
    var enabled: Boolean,
    var pullToRefreshState: PullToRefreshState,
    var threshold: Dp
) : NestedScrollConnection, DelegatingNode() {

    override val shouldAutoInvalidate: Boolean = false
    /**
     * Delegated in onAttach so the scroll callbacks below receive the child's events.
     */
    var nestedScrollNode: DelegatableNode = nestedScrollModifierNode(this, null)

    val indicatorOffset: MutableFloatState = mutableFloatStateOf(0f)
    val thresholdInPixels: Int
        get() = with(requireDensity()) { threshold.roundToPx() }
    val halfOffset: Float
        get() = dragOffset.floatValue * 0.5f
    val dragOffset: MutableFloatState = mutableFloatStateOf(0f)
    private val dragFraction: Float
        get() = halfOffset / thresholdInPixels
    val tensionedOffset: Float
        get() {
            // If we are over the drag threshold apply the tension.
            if (halfOffset <= thresholdInPixels) {
                return halfOffset
            }

            // With a 100 px threshold and dragOffset 300: halfOffset is 150, fraction 1.5,
            // tensionPercent 0.5 and extra 0.5 - 0.0625 = 0.4375, giving 143.75 px. The clamp at 2
            // caps the result at twice the threshold.
            val tensionPercent = (abs(dragFraction) - 1f).coerceIn(0f, 2f)
            val extraOverFirstThreshold = tensionPercent - tensionPercent.pow(2) / 4
            return thresholdInPixels + (extraOverFirstThreshold * thresholdInPixels)
        }

    override fun onAttach() {
        delegate(nestedScrollNode)

        coroutineScope.launch {
            pullToRefreshState.snapTo(if (refreshing) 1f else 0f)
        }

        // A refresh already running starts the indicator at the threshold, otherwise hidden,
        // matching the snap above.
        setIndicatorOffset(offset = if (refreshing) thresholdInPixels.toFloat() else 0f)
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (pullToRefreshState.isAnimating) return Offset.Zero
        if (!enabled) return Offset.Zero
        // Only upward deltas are taken before the child scrolls, so an open pull shrinks first.
        return if (source == NestedScrollSource.b() && available.y < 0) {
            applyDeltaToOffset(available)
        } else Offset.Zero
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        if (pullToRefreshState.isAnimating) return Offset.Zero
        if (!enabled) return Offset.Zero
        return if (source == NestedScrollSource.b()) {
            // Takes what the child left over, which grows the pull once the child is at its top,
            // then syncs the state. For example, 50 px over a 100 px threshold snaps to 0.5.
            val overscrollOffset = applyDeltaToOffset(available)
            coroutineScope.launch {
                if (!pullToRefreshState.isAnimating) {
                    pullToRefreshState.snapTo(indicatorOffset.floatValue / thresholdInPixels)
                }
            }
            overscrollOffset
        } else {
            Offset.Zero
        }
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        return Velocity(
            x = 0f,
            y = releaseAndSettle(velocity = available.y)
        )
    }

    suspend fun releaseAndSettle(velocity: Float): Float {
        return when {
            refreshing -> 0f // No fling while refreshing.
            else -> {
                if (halfOffset > thresholdInPixels) {
                    onRefresh()
                }
                var leftOverVelocity = velocity

                // Nothing is consumed when the indicator was not pulled or the fling goes up.
                if (dragOffset.floatValue == 0f || velocity < 0f) {
                    leftOverVelocity = 0f
                }

                // The indicator is hidden here even when onRefresh was just called. Only
                // settleIndicatorAnimated places it at the threshold.
                hideIndicatorAnimated()
                dragOffset.floatValue = 0f

                // The whole velocity counts as consumed when a pull was open and the fling goes
                // down, otherwise 0.
                leftOverVelocity
            }
        }
    }

    /**
     * Hide the refresh indicator and reset the drag and indicator offsets.
     */
    suspend fun hideIndicatorAnimated() {
        try {
            pullToRefreshState.b()
        } finally {
            // Runs even if the animation is cancelled, so the offsets never stay stale.
            dragOffset.floatValue = 0f
            setIndicatorOffset(offset = 0f)
        }
    }

    suspend fun settleIndicatorAnimated() {
        try {
            pullToRefreshState.e()
        } finally {
            // Offsets are written only while attached, since thresholdInPixels needs the node's
            // density.
            if (isAttached) {
                dragOffset.floatValue = thresholdInPixels.toFloat()
                setIndicatorOffset(offset = thresholdInPixels.toFloat())
            }
        }
    }

    fun startSettleOnRelease() {
        coroutineScope.launch {
            if (!refreshing) {
                hideIndicatorAnimated()
            } else {
                settleIndicatorAnimated()
            }
        }
    }

    fun applyDeltaToOffset(available: Offset): Offset {
        return when {
            refreshing -> Offset.Zero
            else -> {
                // The pull never goes below 0, so the consumed amount is the real change.
                // dragOffset 30 with -50 available gives 0 and consumes -30.
                val newOffset = (dragOffset.floatValue + available.y).coerceAtLeast(minimumValue = 0f)
                val dragConsumed = newOffset - dragOffset.floatValue
                dragOffset.floatValue = newOffset
                setIndicatorOffset(offset = tensionedOffset)
                Offset(x = 0f, y = dragConsumed)
            }
        }
    }

    fun setIndicatorOffset(offset: Float) {
        indicatorOffset.floatValue = offset
    }
}
