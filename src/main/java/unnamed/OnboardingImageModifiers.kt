package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource

/**
 * Modifiers of the onboarding images.
 */
object OnboardingImageModifiers {
    /**
     * The widget preview's size, on a rounded background and clipped to the same corners.
     */
    @JvmStatic
    @Composable
    fun widgetPreview(): Modifier {
        val shape = RoundedCornerShape(dimensionResource(DimenRes3.default_corner_radius))
        return Modifier
            .size(
                dimensionResource(DimenRes3.widget_onboarding_image_width),
                dimensionResource(DimenRes3.widget_onboarding_image_height)
            )
            .background(MaterialTheme.colorScheme.surfaceVariant, shape)
            .clip(shape)
    }
}
