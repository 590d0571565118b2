/*
 * Prepares styled text for measurement. At construction it sets up a scaled paint from the style,
 * resolves typefaces, builds a styled character sequence and wraps that sequence in layout info,
 * which supplies the minimum and maximum intrinsic widths. Typefaces that are still loading are
 * tracked so the paragraph can report stale fonts, and the choice to use fallback fonts is fixed
 * once, at construction.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Typeface

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.b0
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.font.o
import androidx.compose.ui.text.font.p
import androidx.compose.ui.text.font.r
import androidx.compose.ui.text.v
import androidx.compose.ui.unit.Density

public class TextParagraphIntrinsics(
    private val text: String,
    public val style: b0,
    private val annotations: List<AnnotatedString.c<*>>,
    private val placeholders: List<AnnotatedString.c<Placeholder>>,
    private val fontFamilyResolver: FontFamily.Resolver,
    private val density: Density
) : ParagraphIntrinsics {

    public val textPaint: ScaledTextPaint = ScaledTextPaint(Paint.ANTI_ALIAS_FLAG, density.density)

    private var typefaceLoader: FontLoadingState? = null

    override val minIntrinsicWidth: Float
        get() = layoutInfo.minIntrinsicWidth

    override val maxIntrinsicWidth: Float
        get() = layoutInfo.maxIntrinsicWidth

    /**
     * Reports stale when any tracked typeface load is stale, or when fallback was off at
     * construction but the style allows it and the provider now reports it as loaded, so the
     * choice made earlier no longer matches.
     */
    override val hasStaleResolvedFonts: Boolean
        get() = (typefaceLoader?.isStale ?: false) ||
            !useFallbackFonts &&
            isFallbackEnabled(style) &&
            FontFallbackProvider.loadState().value

    public val layoutInfo: ParagraphLayoutInfo

    public val charSequence: CharSequence

    private val useFallbackFonts: Boolean =
        isFallbackEnabled(style) && FontFallbackProvider.loadState().value

    public val layoutMode: Int = resolveLayoutMode(style.B(), style.u())

    init {
        val resolveTypeface: (FontFamily?, r, o, p) -> Typeface = { fontFamily, fontWeight, fontStyle, fontSynthesis ->
            val result = fontFamilyResolver.a(fontFamily, fontWeight, fontStyle, fontSynthesis)

            if (result !is TypefaceResult.b) {
                // A result other than TypefaceResult.b gets a loading state linked to the previous
                // one, so every pending load stays reachable from typefaceLoader, and its current
                // typeface is used in the meantime.
                val loader = FontLoadingState(result, typefaceLoader)

                typefaceLoader = loader
                loader.typeface
            } else {
                result.value as Typeface
            }
        }
        applyTextAttributes(textPaint, style.E())

        val defaultFontFamily = style.N()
        val existingSpanStyle = annotations
            .map { it.g() }
            .any { it is v }

        val changeFontFamily = applySpanStyle(
            textPaint,
            defaultFontFamily,
            resolveTypeface,
            density,
            existingSpanStyle
        )

        // Prepend the remaining span style so that it covers the whole text
        val allAnnotations = if (changeFontFamily != null) {
            // The font-family span covering 0 to text.length goes at index 0 and shifts the others
            // by one; for example, 3 annotations become 4, with the old ones at indexes 1 to 3.
            val finalSize = annotations.size + 1
            List(finalSize) { index ->
                if (index == 0) {
                    AnnotatedString.c(changeFontFamily, 0, text.length)
                } else {
                    annotations[index - 1]
                }
            }
        } else {
            annotations
        }

        // This step must follow the paint and annotation setup because it needs the text size and
        // the merged annotations; layoutInfo must then be assigned before the width getters are
        // read.
        charSequence = createCharSequence(
            text,
            textPaint.getTextSize(),
            style,
            allAnnotations,
            placeholders,
            density,
            resolveTypeface,
            useFallbackFonts
        )

        layoutInfo = ParagraphLayoutInfo(
            charSequence,
            textPaint,
            layoutMode
        )
    }
}
