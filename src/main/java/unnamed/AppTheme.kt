/*
 * Wraps content in MaterialTheme with colours from the app's resources, using the night or day set
 * according to darkTheme, which defaults to the system setting. Shapes and typography are read
 * back from the current MaterialTheme. They therefore pass on whatever an enclosing theme
 * provides, or Material's defaults at top level.
 */
package unnamed

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.calbevel.ink.metro.R

/**
 * The app's Compose theme: Material 3 with the app's colours (light or night), shapes and type.
 */
@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = metroColorScheme(darkTheme),
        shapes = metroShapes(),
        typography = metroTypography(),
        content = content
    )
}

/**
 * The app's colour scheme, from its colour resources.
 */
@Composable
fun metroColorScheme(darkTheme: Boolean = isSystemInDarkTheme()): ColorScheme =
    if (darkTheme) {
        // Only these slots are set, and every other colour keeps darkColorScheme's default. Unlike
        // the day scheme, the night scheme sets no background or outline.
        darkColorScheme(
            primary = colorResource(R.color.color_nightPrimary),
            secondary = colorResource(R.color.color_nightSecondary),
            tertiary = colorResource(R.color.brandColor_night),
            onBackground = colorResource(R.color.textColor_nightPrimary),
            onSurface = colorResource(R.color.textColor_nightPrimary)
        )
    } else {
        // Background and outline are set only in the day scheme. Any slot not named here keeps
        // lightColorScheme's default.
        lightColorScheme(
            primary = colorResource(R.color.colorPrimary),
            secondary = colorResource(R.color.colorSecondary),
            tertiary = colorResource(R.color.brandColor),
            background = colorResource(R.color.color_background),
            onBackground = colorResource(R.color.textColorPrimary),
            onSurface = colorResource(R.color.textColorPrimary),
            outline = colorResource(R.color.dividers)
        )
    }

/**
 * Returns the enclosing theme's shapes at the call site, and AppTheme passes them straight back
 * into MaterialTheme.
 */
@Composable
fun metroShapes(): Shapes = MaterialTheme.shapes

@Composable
fun metroTypography(): Typography = MaterialTheme.typography
