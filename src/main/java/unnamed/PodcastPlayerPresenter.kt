/*
 * Extends PodcastPlayViewModel with analytics and episode loading for an embedded player. Pause
 * and entry changes report events labelled with program name and title. loadUrl fills the UI state
 * from the repository. Analytics is optional, so every tracking call is skipped when it is null.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics
import au.com.obvelix.pubapps.audio.delegate.PaywallDelegate
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.podcasts.PodcastsRepository
import au.com.obvelix.pubapps.podcasts.models.Episode
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PodcastPlayerPresenter(
    player: MediaPlayer,
    delegate: PaywallDelegate,
    private val repository: PodcastsRepository,
    private val analytics: AudioAnalytics?
) : PodcastPlayViewModel<EpisodeEmbedUiState>(
    EpisodeEmbedUiState(),
    player,
    delegate,
    null
) {

    override fun pause() {
        // The base pause runs before the event is logged. The label pieces are null when there is
        // no current entry.
        super.pause()
        analytics?.trackEvent(
            "episode",
            "pause",
            AnalyticsUtilsKt.joinWithUnderscore(currentEntry?.let { AnalyticsUtilsKt.getProgramName(it) }, currentEntry?.title),
            "article"
        )
    }

    override fun onEntryChanged(entry: MediaEntry?) {
        // The new entry may be null, and the label pieces then become null too.
        super.onEntryChanged(entry)
        analytics?.trackPlay(
            entry,
            repository,
            "episode",
            AnalyticsUtilsKt.joinWithUnderscore(entry?.let { AnalyticsUtilsKt.getProgramName(it) }, entry?.title),
            "article"
        )
    }

    fun loadUrl(url: String) {
        // Clear any previous episode and error before loading.
        setState { copy(episode = null, errorMessage = null) }
        viewModelScope.launch {
            try {
                // Each emitted response overwrites state: Success sets episode, and Failure sets
                // errorMessage, or an empty string when it has no message.
                repository.getEpisode(url).collectLatest { response ->
                    when (response) {
                        is AuthResult.Success -> setState { copy(episode = response.value) }
                        is AuthResult.Failure -> setState {
                            copy(errorMessage = response.exceptionOrNull()?.localizedMessage.orEmpty())
                        }
                    }
                }
            } catch (e: Exception) {
                // This covers failures from getEpisode or collection; errorMessage stays null if
                // the exception has no message.
                setState { copy(errorMessage = e.message) }
            }
        }
    }

    fun trackEpisodeClick(episode: Episode) {
        // Labels with the episode's own podcastName and title, not the current media entry.
        analytics?.trackEvent(
            "episode",
            "click",
            AnalyticsUtilsKt.joinWithUnderscore(episode.podcastName, episode.title),
            "article"
        )
    }
}
