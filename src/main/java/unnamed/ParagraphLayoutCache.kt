/*
 * Computes height constraints that fit a given number of text lines in a fixed style. It measures
 * sample one-line and two-line paragraphs once and caches the first-line height and the per-line
 * spacing. obtain reuses the caller's previous instance, or the last one it built, when direction,
 * merged style, density and font resolver all match. The measurement therefore runs again only
 * after one of these changes.
 */
package unnamed

import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal class ParagraphLayoutCache(
    val layoutDirection: LayoutDirection,
    val style: TextStyle,
    val density: Density,
    val fontFamilyResolver: FontFamily.Resolver
) {
    private val mergedStyle = style.merge(layoutDirection)
    /**
     * NaN means not yet measured, and both values are filled together on the first
     * constraintsForLines call.
     */
    private var firstLineHeight = Float.NaN
    private var lineSpacing = Float.NaN
    
    fun constraintsForLines(constraints: Constraints, lines: Int): Constraints {
        val fsl: Float
        val spacing: Float
        var firstLine = firstLineHeight
        var spacing2 = lineSpacing
        if (firstLine.isNaN() || spacing2.isNaN()) {
            val singleLine = Paragraph(
                text = LineMetricsText.singleLine(),
                style = mergedStyle,
                constraints = Constraints(),
                density = density,
                fontFamilyResolver = fontFamilyResolver,
                maxLines = 1,
                overflow = TextDefaults.ellipsis()
            )
            fsl = singleLine.height
            // Spacing is the two-line height minus the one-line height; for example, heights 20
            // and 36 give a spacing of 16.
            spacing = Paragraph(
                text = LineMetricsText.doubleLine(),
                style = mergedStyle,
                constraints = Constraints(),
                density = density,
                fontFamilyResolver = fontFamilyResolver,
                maxLines = 2,
                overflow = TextDefaults.ellipsis()
            ).height - fsl
            firstLineHeight = fsl
            lineSpacing = spacing
        } else {
            spacing = spacing2
            fsl = firstLine
        }
        // For n lines the height is the first line plus n-1 spacings, rounded and clamped to
        // between 0 and maxHeight, so 3 lines give 20 + 16*2 = 52. For one line, the incoming
        // minHeight is kept instead.
        val result = if (lines != 1) {
            MathUtils.coerceAtMost(
                MathUtils.coerceAtLeast(Math.round(fsl + spacing * (lines - 1)), 0),
                ConstraintUtils.maxHeight(constraints)
            )
        } else {
            ConstraintUtils.minHeight(constraints)
        }
        val maxHeight = ConstraintUtils.maxHeight(constraints)
        // Width bounds and maxHeight pass through unchanged; only the minimum height is set.
        return Constraints(ConstraintUtils.minWidth(constraints), ConstraintUtils.maxWidth(constraints), result, maxHeight)
    }
    
    companion object {
        /**
         * Holds the most recently built instance, shared by every obtain call.
         */
        private var lastInstance: ParagraphLayoutCache? = null
        fun obtain(
            previous: ParagraphLayoutCache?,
            layoutDirection: LayoutDirection,
            style: TextStyle,
            density: Density,
            resolver: FontFamily.Resolver
        ): ParagraphLayoutCache {
            // The style is merged before comparing because instances store the merged style, and
            // density is compared by its density value only, not fontScale.
            if (previous != null &&
                layoutDirection == previous.layoutDirection &&
                style.merge(layoutDirection) == previous.style &&
                density.density == previous.density.density &&
                resolver == previous.fontFamilyResolver
            ) {
                return previous
            }
            val lastInst = lastInstance
            val inst2 = if (lastInst != null &&
                layoutDirection == lastInst.layoutDirection &&
                style.merge(layoutDirection) == lastInst.style &&
                density.density == lastInst.density.density &&
                resolver == lastInst.fontFamilyResolver
            ) {
                lastInst
            } else {
                // The stored Density is built by DensityFactory from the given density and
                // fontScale.
                val d2 = DensityFactory.create(density.density, density.fontScale)
                ParagraphLayoutCache(layoutDirection, style.merge(layoutDirection), d2, resolver).also {
                    lastInstance = it
                }
            }
            return inst2
        }
    }
}
