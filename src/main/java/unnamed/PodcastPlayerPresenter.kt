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
) : PodcastPlayViewModel(
    initialViewState = EpisodeEmbedUiState(),
    player = player,
    paywallDelegate = delegate
) {

    override fun pause() {
        super.pause()
        // Without analytics nothing is reported; the pause itself still happens first.
        analytics?.onBehaviourAction(
            contentType = "episode",
            action = "pause",
            targetValue = currentEntry?.getProgramName().joinWithUnderscore(currentEntry?.title),
            sourceValue = "article"
        )
    }

    override fun onEntryChanged(entry: MediaEntry?) {
        super.onEntryChanged(entry)
        analytics?.sendAnalytics(
            entry,
            repository,
            "episode",
            entry?.getProgramName().joinWithUnderscore(entry?.title),
            "article"
        )
    }

    fun loadUrl(url: String) {
        // Clear any previous episode and error before loading.
        setState { copy(episode = null, errorMessage = null) }
        viewModelScope.launch {
            try {
                // collectLatest cancels handling of an earlier response once a newer one arrives;
                // each Success replaces the episode and each Error sets the message.
                repository.getEpisodeDefaults(url).collectLatest { response ->
                    when (response) {
                        is ApiResponse.Success -> setState { copy(episode = response.data) }
                        is ApiResponse.Error -> setState {
                            // An Error with no exception or message still records an empty string
                            // rather than null.
                            copy(errorMessage = response.exceptionOrNull()?.localizedMessage.orEmpty())
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions thrown by the flow land here; unlike the branch above, the message
                // may be null.
                setState { copy(errorMessage = e.message) }
            }
        }
    }

    fun trackEpisodeClick(episode: Episode) {
        analytics?.onBehaviourAction(
            contentType = "episode",
            action = "click",
            targetValue = episode.podcastName.joinWithUnderscore(episode.title),
            sourceValue = "article"
        )
    }
}
