/*
 * Puts changes of the media entry behind a paywall access request and reports podcast play events
 * to analytics. onEntryChanged passes an entry to the base handler only from inside the callback
 * given to requestAccess. trackPlay reads the episode's saved position from the repository inside
 * a coroutine before it sends the event.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics
import au.com.obvelix.pubapps.audio.delegate.PaywallDelegate
import au.com.obvelix.pubapps.audio.delegate.internal.ResDelegate
import au.com.obvelix.pubapps.core.utils.app.viewmodel.UiState
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.mediaplayer.model.MediaStatus
import au.com.obvelix.pubapps.podcasts.PodcastsRepository
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

abstract class PodcastPlayViewModel<T : UiState>(
    initState: T,
    factory: MediaPlayer.Factory,
    private val paywallDelegate: PaywallDelegate?,
    private val resDelegate: ResDelegate?
) : MediaPlayerViewModel<T>(initState, factory) {
    /**
     * Wraps one player in a factory that returns that same instance each time.
     */
    constructor(initState: T, player: MediaPlayer?, delegate: PaywallDelegate?, resDelegate: ResDelegate?) : this(initState, MediaPlayer.Factory { player }, delegate, resDelegate)

    override fun onEntryChanged(entry: MediaEntry?) {
        checkPaywall {
            super.onEntryChanged(entry)
        }
    }

    /**
     * playCallback runs only if requestAccess invokes it.
     */
    private fun checkPaywall(playCallback: () -> Unit) {
        paywallDelegate?.let {
            val opportunity = resDelegate?.getString(R.string.podcast_episode) ?: ""
            it.requestAccess(opportunity) { playCallback() }
        }
    }

    protected fun AudioAnalytics.trackPlay(entry: MediaEntry?, repository: PodcastsRepository?, category: String, label: String?, property: String?, status: MediaStatus? = null) {
        // Only entries without a source are tracked
        if (entry == null || !entry.source.isNullOrBlank()) {
            return
        }
        viewModelScope.launch {
            // Takes the first emitted result and keeps its position only when positive, so 0 or
            // null becomes null and 1200 stays 1200.
            val lastPosition = repository?.getEpisode(entry.id, true)?.firstOrNull()?.getOrNull()?.lastPosition.takeIf { it ?: 0L > 0L }
            trackEvent(
                category,
                AnalyticsUtilsKt.playAction(entry, lastPosition, status),
                label,
                property
            )
        }
    }
}
