package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * The first-run sheet that offers to pin the top-stories widget, as OnboardingUi draws it: the
 * widget's preview, a title, a description and the pin button. Pinning calls onClickAction,
 * closing the sheet calls onDismiss.
 */
object WidgetOnboarding {

    @Composable
    fun Entry(onClickAction: () -> Unit, onDismiss: () -> Unit) {
        OnboardingUi.INSTANCE.showWidgetOnboarding(onDismiss, onClickAction, currentComposer, 0)
    }
}
