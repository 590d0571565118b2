package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * The onboarding sheets' images, as the composable lambdas their states carry.
 */
object ComposableLambdas2 {
    val articleGiftingOnboardingContent: @Composable () -> Unit = {
        OnboardingUi.INSTANCE.articleGiftingOnboardingImage(currentComposer, 0)
    }

    val widgetOnboardingContent: @Composable () -> Unit = {
        OnboardingUi.INSTANCE.widgetOnboardingImage(currentComposer, 0)
    }
}
