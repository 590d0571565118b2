/*
 * Shows a snackbar whenever the view model reports a visible error. If the user picks the retry
 * action, the topic's switch preference is reset and its subscription update is sent again.
 */
package unnamed

import androidx.compose.foundation.layout.l0
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreference

/**
 * UI modification to handle Setting changes.
 * If any error happens during updating subscription, we inform the user with a SnackBar.
 */
@Composable
fun SettingViewHandler(
    viewModel: ScreenState2,
    preferenceScreen: PreferenceScreen
) {
    // Starts from a default ErrorState until the flow emits, so the effect below always has a
    // value to read.
    val errorState = viewModel.errorState.collectAsState(ErrorState())

    val snackbarHostState = initSnackbar(l0.f(Modifier))

    val retry = StringResources.stringResource(StringResourceIds2.retry_label)
    val errorUnknown = StringResources.stringResource(StringResourceIds2.error_unknown_sentence)
    val tryAgain = StringResources.stringResource(StringResourceIds2.try_again)

    // Keyed on the error value, so the effect relaunches each time a different error state
    // arrives.
    LaunchedEffect(errorState.value) {
        if (errorState.value.isVisible) {
            snackbarHostState.showSnackbar(
                message = errorUnknown + "\n" + tryAgain,
                actionLabel = retry,
                duration = DisplayDuration.Short
            )
                .also {

                    // Only the retry action replays the update, and any other result leaves the
                    // preference untouched.
                    if (it == SnackbarResult.ActionPerformed) {
                        errorState.value.topic?.let { topic ->
                            val topicId = topic.topicId
                            val switchState = topic.subscribed
                            val preference: SwitchPreference? = preferenceScreen.findPreference(topicId)
                            // The switch is set to the topic's requested subscribed value before
                            // the update is retried.
                            preference?.isChecked = switchState
                            viewModel.updateTopicSubscription(topic, switchState)
                        }
                    }
                }
        }
    }
}
