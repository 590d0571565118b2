/*
 * Carries what one onboarding screen shows: an image, a title, a subtitle, a required primary
 * action and an optional secondary action whose click defaults to doing nothing.
 */
package unnamed

import androidx.compose.runtime.Composable

data class OnboardingUiState(
    val onboardingImage: @Composable () -> Unit,
    val title: String,
    val subtitle: String,
    val primaryCtaTextRes: Int,
    val primaryCtaText: String? = null,
    val onPrimaryCtaClick: () -> Unit,
    val secondaryCtaTextRes: Int? = null,
    val secondaryCtaText: String? = null,
    val onSecondaryCtaClick: () -> Unit = {}
)
