/*
 * Maps the Material colour scheme and type scale in effect where it is read onto the two small
 * value types the search field uses, so a nested theme changes the field's look with no other
 * change.
 */
package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * The search field's colours and type, read from the app's Material theme (AppTheme).
 */
object SearchTheme {
    /**
     * Each read builds a new value from the colour scheme in scope, and the ReadOnlyComposable
     * getter can only be called from composable code.
     */
    val themeColors: SearchThemeColors
        @Composable
        @ReadOnlyComposable
        get() = MaterialTheme.colorScheme.let {
            SearchThemeColors(
                inputText = it.onSurface,
                inputPlaceholderText = it.onSurfaceVariant,
                inputFieldBackground = it.surfaceVariant,
                baseTextPrimary = it.onBackground
            )
        }

    val typography: SearchThemeTypography
        @Composable
        @ReadOnlyComposable
        get() = SearchThemeTypography(bodyText = MaterialTheme.typography.bodyLarge)
}

data class SearchThemeColors(
    val inputText: Color,
    val inputPlaceholderText: Color,
    val inputFieldBackground: Color,
    val baseTextPrimary: Color,
)

data class SearchThemeTypography(
    val bodyText: TextStyle,
)
