/*
 * Height setting that defaults to not ratio-based, with a zero ratio.
 */
package unnamed

data class EmbedHeightSpecification(
    val isRatioBased: Boolean = false,
    val heightRatio: Float = 0.0f,
)
