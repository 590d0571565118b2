package au.com.obvelix.pubapps.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

/**
 * The shared theme of the publisher's Compose units. The app hands in its colours, shapes and
 * typography through [setProvider]; without a provider the current Material theme is used.
 */
object NineTheme {

    interface Provider {
        @get:Composable
        val shapes: Shapes

        @Composable
        fun getScheme(isDarkTheme: Boolean): ColorScheme

        @get:Composable
        val typography: Typography
    }

    private var provider: Provider? = null

    fun setProvider(provider: Provider) {
        this.provider = provider
    }

    val colors: ColorScheme
        @Composable get() = provider?.getScheme(isSystemInDarkTheme()) ?: MaterialTheme.colorScheme

    val shapes: Shapes
        @Composable get() = provider?.shapes ?: MaterialTheme.shapes

    val typography: Typography
        @Composable get() = provider?.typography ?: MaterialTheme.typography
}
