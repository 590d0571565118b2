/*
 * Holds EpisodeUiState and updates it from PodcastsRepository.getEpisode. A result that carries an
 * episode replaces episode and clears errorMessage; one without keeps the previous episode and
 * sets only errorMessage. Playback goes through the PodcastPlayViewModel base and the shared
 * player. On each entry change, this class also logs a play event when analytics is present.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics
import au.com.obvelix.pubapps.audio.delegate.PaywallDelegate
import au.com.obvelix.pubapps.audio.delegate.internal.ResDelegate
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.podcasts.PodcastsRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * View model of the episode screen: loads one episode and plays it through the shared player.
 */
class EpisodeViewModel(
    player: MediaPlayer,
    private val repository: PodcastsRepository,
    private val resDelegate: ResDelegate,
    private val analytics: AudioAnalytics?,
    delegate: PaywallDelegate?
) : PodcastPlayViewModel<EpisodeUiState>(EpisodeUiState(), player, delegate, resDelegate) {

    /**
     * Loads the episode [id]; a stored copy shown on a manual refresh also raises the offline
     * message. [onRefreshing] is told when loading starts and ends.
     */
    fun loadEpisode(id: String, appLink: String?, manually: Boolean, onRefreshing: (Boolean) -> Unit) {
        onRefreshing(true)
        viewModelScope.launch {
            try {
                // collectLatest cancels work still running for an earlier result when a new one
                // arrives; each emission updates the state again.
                repository.getEpisode(id).collectLatest { result ->
                    val data = result.dataWithCacheFlag()
                    if (data?.first != null) {
                        // data.second is the cache flag. A stored copy from an automatic load
                        // shows quietly, while a manual refresh also raises errorEvent; for
                        // example, second true with manually false gives offline false and
                        // errorEvent null.
                        val offline = data.second && manually
                        setState {
                            copy(
                                episode = data.first,
                                errorMessage = null,
                                errorEvent = if (offline) ErrorEvent(resDelegate.getString(R.string.no_network_error)) else null
                            )
                        }
                    } else {
                        setState {
                            // Falls back to the server_error text when the result carries no
                            // exception message.
                            copy(errorMessage = result.exceptionOrNull()?.message ?: resDelegate.getString(R.string.server_error))
                        }
                    }
                }
            } catch (e: Exception) {
                // Catches failures of the flow itself and shows the exception message, or
                // server_error when there is none.
                setState { copy(errorMessage = e.message ?: resDelegate.getString(R.string.server_error)) }
            } finally {
                // Once the body has started, finally runs on success, failure and cancellation
                // alike, so the onRefreshing(true) above gets its matching false.
                onRefreshing(false)
            }
        }
    }

    override fun onEntryChanged(entry: MediaEntry?) {
        super.onEntryChanged(entry)
        analytics?.trackPlay(
            entry,
            repository,
            "episode",
            AnalyticsUtilsKt.joinWithUnderscore(entry?.let { AnalyticsUtilsKt.getProgramName(it) }, entry?.title),
            "episode_page"
        )
    }
}
