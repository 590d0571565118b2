/*
 * Provides a Compose layout node that lifts the minimum width toward maxSize and the minimum
 * height toward minSize. It applies the same floors to intrinsic queries, so parents that ask for
 * intrinsics see sizes consistent with measurement. measure raises a bound only when the incoming
 * constraints leave it at zero, clamps it to the incoming maximum and keeps both maxima. It then
 * places the child at the origin and reports the child's own size.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

// Raises a zero minimum width to maxSize and a zero minimum height to minSize; unspecified (NaN) values are ignored.
internal class MinMaxSizeModifier(
    var maxSize: Dp,
    var minSize: Dp
) : Modifier.Node(), LayoutModifierNode {

    /**
     * Floors the child's answer at maxSize in pixels, and NaN gives a floor of 0; for example, a
     * child reporting 30 px with maxSize rounding to 96 px yields 96.
     */
    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        val prefW: Int = measurable.minIntrinsicWidth(height)
        val minPx: Int = if (maxSize.value.isNaN()) 0 else maxSize.roundToPx()
        return if (prefW < minPx) minPx else prefW
    }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        val prefH: Int = measurable.minIntrinsicHeight(width)
        val minPx: Int = if (minSize.value.isNaN()) 0 else minSize.roundToPx()
        return if (prefH < minPx) minPx else prefH
    }

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        val prefW: Int = measurable.maxIntrinsicWidth(height)
        val minPx: Int = if (maxSize.value.isNaN()) 0 else maxSize.roundToPx()
        return if (prefW < minPx) minPx else prefW
    }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        val prefH: Int = measurable.maxIntrinsicHeight(width)
        val minPx: Int = if (minSize.value.isNaN()) 0 else minSize.roundToPx()
        return if (prefH < minPx) minPx else prefH
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Example at density 2 with maxSize 48.dp (96 px): minWidth 0 with maxWidth 80 gives 80,
        // and with maxWidth 200 gives 96, while an incoming minWidth of 10 stays 10.
        val minW: Int = if (!maxSize.value.isNaN() && constraints.minWidth == 0) {
            val maxPx: Int = maxSize.roundToPx()
            val current: Int = constraints.maxWidth
            val target: Int = if (maxPx < 0) 0 else maxPx
            // Capping at maxWidth keeps the minimum no greater than the maximum, which Constraints
            // requires; negative pixel values were already floored to 0 on the line before.
            if (target <= current) target else current
        } else constraints.minWidth

        val maxW: Int = constraints.maxWidth

        val minH: Int = if (!minSize.value.isNaN() && constraints.minHeight == 0) {
            val minPx: Int = minSize.roundToPx()
            val current: Int = constraints.maxHeight
            val target: Int = if (minPx < 0) 0 else minPx
            if (target <= current) target else current
        } else constraints.minHeight

        val maxH: Int = constraints.maxHeight

        val resizedConstraints = Constraints(
            minWidth = minW,
            maxWidth = maxW,
            minHeight = minH,
            maxHeight = maxH
        )

        // The child still chooses its size within these bounds, and that size becomes this node's
        // size in layout.
        val placeable = measurable.measure(constraints = resizedConstraints)

        return layout(
            width = placeable.width,
            height = placeable.height,
            placementBlock = {
                placeable.place(x = 0, y = 0)
            }
        )
    }
}
