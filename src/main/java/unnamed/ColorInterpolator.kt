package unnamed

import androidx.core.graphics.ColorUtils

/**
 * Blends two ARGB colours; fraction 0 gives the start colour and 1 the end colour.
 */
object ColorInterpolator {
    fun interpolate(startColor: Int, endColor: Int, fraction: Float): Int =
        ColorUtils.blendARGB(startColor, endColor, fraction)
}
