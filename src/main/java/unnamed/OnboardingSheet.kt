/*
 * Shows an OnboardingUiState in a Material 3 modal bottom sheet. The state supplies the image
 * composable, the texts and the click callbacks, and each button label may come as a string or as
 * a resource id. The secondary button appears only when a label exists for it.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * The onboarding bottom sheet: the state's image, title and subtitle, its primary action and, when
 * the state has a label for it, its secondary action. Closing the sheet calls onDismiss.
 */
object OnboardingSheet {

    /**
     * OptIn is required because Material 3 marks ModalBottomSheet as experimental.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    @Composable
    fun show(state: OnboardingUiState, onDismiss: () -> Unit) {
        // A swipe down or a tap outside calls onDismiss; the sheet stays shown for as long as show
        // is composed, so the caller hides it by no longer calling show.
        ModalBottomSheet(onDismissRequest = onDismiss) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                state.onboardingImage()
                Text(text = state.title, style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
                Text(text = state.subtitle, textAlign = TextAlign.Center)
                Button(onClick = state.onPrimaryCtaClick, modifier = Modifier.fillMaxWidth()) {
                    // A primaryCtaText string wins; primaryCtaTextRes is looked up only when the
                    // string is null.
                    Text(text = state.primaryCtaText ?: stringResource(state.primaryCtaTextRes))
                }
                // Falls back from the string to the resource id; with neither, the secondary
                // button is left out.
                val secondaryCtaText = state.secondaryCtaText ?: state.secondaryCtaTextRes?.let { stringResource(it) }
                if (secondaryCtaText != null) {
                    TextButton(onClick = state.onSecondaryCtaClick, modifier = Modifier.fillMaxWidth()) {
                        Text(text = secondaryCtaText)
                    }
                }
            }
        }
    }
}
