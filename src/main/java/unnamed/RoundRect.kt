package unnamed

/**
 * Rectangular area with rounded corners.
 *
 * @property left The minimum x coordinate of the left edge.
 * @property top The minimum y coordinate of the top edge.
 * @property right The maximum x coordinate of the right edge.
 * @property bottom The maximum y coordinate of the bottom edge.
 * @property topLeft The top-left [CornerRadius].
 * @property topRight The top-right [CornerRadius].
 * @property bottomRight The bottom-right [CornerRadius].
 * @property bottomLeft The bottom-left [CornerRadius].
 */
public data class RoundRect public constructor(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val topLeft: CornerRadius,
    val topRight: CornerRadius,
    val bottomRight: CornerRadius,
    val bottomLeft: CornerRadius
) {

    /**
     * Not clamped, so this is negative when right is less than left. The same holds for height.
     */
    public val width: Float
        get() = right - left

    public val height: Float
        get() = bottom - top

    override fun toString(): String {
        val tlRadius = topLeft
        val trRadius = topRight
        val brRadius = bottomRight
        val blRadius = bottomLeft
        // Each coordinate is printed with one decimal place.
        val rect = left.toStringAsFixed(1) + ", " + top.toStringAsFixed(1) + ", " +
            right.toStringAsFixed(1) + ", " + bottom.toStringAsFixed(1)
        // All corners alike: describe them by a single radius
        if (tlRadius == trRadius && trRadius == brRadius && brRadius == blRadius) {
            // Circular corners print as one radius and elliptical ones as x and y. If the corners
            // differ, each one is printed.
            if (tlRadius.x == tlRadius.y) {
                return "RoundRect(rect=$rect, radius=${tlRadius.x.toStringAsFixed(1)})"
            }
            return "RoundRect(rect=$rect, x=${tlRadius.x.toStringAsFixed(1)}, y=${tlRadius.y.toStringAsFixed(1)})"
        }
        return "RoundRect(rect=$rect, topLeft=$tlRadius, topRight=$trRadius, bottomRight=$brRadius, bottomLeft=$blRadius)"
    }

    public companion object {
        public val Zero: RoundRect = RoundRect(0.0f, 0.0f, 0.0f, 0.0f, CornerRadius.Zero)
    }

}
