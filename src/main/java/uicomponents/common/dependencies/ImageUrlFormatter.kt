/*
 * Builds image URLs from asset data or an id, and snaps a requested width onto a fixed ladder of
 * sizes.
 */
package uicomponents.common.dependencies

import uicomponents.model.ImageAssetData

interface ImageUrlFormatter {
    fun toUrl(imageAssetData: ImageAssetData, width: Double = 375.0, useFallback: Boolean = false): String
    fun toUrlById(id: String, width: Double, height: Double): String?

    companion object {
        private val widths = listOf(
            240.0,
            360.0,
            480.0,
            600.0,
            720.0,
            900.0,
            1080.0,
            1320.0,
            1600.0,
            2048.0,
            2880.0
        )

        fun snapWidth(width: Double): Double {
            val widthSearchRange = 1.05
            // Prefers the largest step within 5% below the width, e.g. 370 gives 360; otherwise
            // the smallest step at or above it, e.g. 400 gives 480; above 2880×1.05 it falls to
            // 2880.
            val snapped = widths.reversed()
                .find { w -> w <= width && width <= w * widthSearchRange }
                ?: widths.find { it >= width } // Return largest size if no match is found.
                ?: widths.last()
            return snapped
        }
    }
}
