/*
 * Shows an episode card for a URL by loading it through a Koin presenter scoped to the current
 * ViewModelStoreOwner and redrawing from its collected UI state. Tapping the card records the
 * click and opens the episode in AudioActivity, while the card's program action opens that
 * program. Errors in the state go to the caller's callback.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import au.com.obvelix.pubapps.audio.AudioActivity
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.podcasts.models.Episode
import org.koin.androidx.compose.koinViewModel

@Composable
fun EpisodeEmbed(
    url: String,
    modifier: Modifier = Modifier,
    onError: (String) -> Unit = {}
) {
    // Fails at once when there is no owner, because the presenter must be scoped to one.
    val owner = LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

    val viewModel = koinViewModel<PodcastPlayerPresenter>(viewModelStoreOwner = owner)

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on url, so loading reruns only when the URL changes, not on every recomposition.
    LaunchedEffect(url) {
        viewModel.loadUrl(url)
    }

    val activity = LocalContext.current.findFragmentActivity()

    // Nothing is drawn until the state holds an episode.
    uiState.episode?.let { episode ->
        EpisodeUnitLargeContent(
            episode,
            viewModel,
            viewModel,
            modifier.clickable {
                viewModel.playEpisode(episode, activity)
            },
            openProgram = { entry ->
                playEntry(activity, entry)
            }
        )
    }

    // Report errors to caller
    LaunchedEffect(uiState.errorMessage) {
        // Keyed on the message, so the same message is reported only once until it changes.
        uiState.errorMessage?.let { message ->
            onError(message)
        }
    }
}

private fun PodcastPlayerPresenter.playEpisode(episode: Episode, activity: FragmentActivity?) {
    trackEpisodeClick(episode)
    // Without a FragmentActivity, the click is still tracked but nothing is launched.
    activity?.let { a ->
        AudioActivity.launchEpisode(a, episode.id)
    }
}

private fun playEntry(activity: FragmentActivity?, entry: MediaEntry) {
    activity?.let { a ->
        val programId = AnalyticsUtilsKt.getProgramId(entry)

        // Entries that yield no program ID are ignored.
        if (programId != null) {
            AudioActivity.launchProgram(a, programId, AnalyticsUtilsKt.getProgramName(entry))
        }
    }
}
