/*
 * Maps a Material colour scheme to the named colours the gifting unit draws with. Several roles
 * share one scheme colour; for example, progress, description, button background and tag
 * background all use primary. LocalGiftingColors reads the theme during composition and builds a
 * new GiftingColors on each read. QuotaColors is a separate plain holder for the quota label.
 */
package unnamed

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import au.com.obvelix.pubapps.compose.theme.NineTheme

/**
 * Colours of the gifting unit, taken from the theme's colour scheme.
 */
data class GiftingColors(
    val progress: Color,
    val title: Color,
    val descriptionColor: Color,
    val accent: Color,
    val buttonBackground: Color,
    val buttonText: Color,
    val tagText: Color,
    val tagBackground: Color,
    val corporateStart: Color,
    val corporateEnd: Color,
    val standardStart: Color,
    val standardEnd: Color,
    val border: Color
) {
    companion object {
        /**
         * Each Start/End pair runs from a container or variant colour to a stronger one:
         * primaryContainer to primary, and surfaceVariant to outline.
         */
        fun of(scheme: ColorScheme) = GiftingColors(
            progress = scheme.primary,
            title = scheme.onSurface,
            descriptionColor = scheme.primary,
            accent = scheme.onSurfaceVariant,
            buttonBackground = scheme.primary,
            buttonText = scheme.onPrimary,
            tagText = scheme.onPrimary,
            tagBackground = scheme.primary,
            corporateStart = scheme.primaryContainer,
            corporateEnd = scheme.primary,
            standardStart = scheme.surfaceVariant,
            standardEnd = scheme.outline,
            border = scheme.onSurface
        )
    }
}

/**
 * The gifting colours of the current theme.
 */
object LocalGiftingColors {
    val current: GiftingColors
        /**
         * This is a composable getter, not a CompositionLocal, so no provider is needed and every
         * read reflects the current theme.
         */
        @Composable get() = GiftingColors.of(NineTheme.colors)
}

/**
 * Colours of the quota label: its background, border, icon and text.
 */
data class QuotaColors(
    val background: Color,
    val border: Color,
    val icon: Color,
    val text: Color
)
