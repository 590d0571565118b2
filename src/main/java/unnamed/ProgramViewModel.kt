/*
 * Loads a program or a subscription playlist, pages in further episodes and turns each repository
 * result into a new ProgramUiState through the private extension reducers. A load starts in
 * loadEvent, which calls setRefreshing, then requestAllEvents, then handleResult, and finally
 * setState. That path also reports spinner changes through the caller's onRefreshing callback.
 * loadEvents then subscribes once to the repository's change stream, so later changes reload the
 * playlist without the user asking. requestMoreEvents appends the next page to the program already
 * held in state.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics
import au.com.obvelix.pubapps.audio.delegate.PaywallDelegate
import au.com.obvelix.pubapps.audio.delegate.Subscription
import au.com.obvelix.pubapps.audio.delegate.internal.ResDelegate
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.core.network.Network
import au.com.obvelix.pubapps.podcasts.PodcastsRepository
import au.com.obvelix.pubapps.podcasts.models.EpisodeNode
import au.com.obvelix.pubapps.podcasts.models.Episodes
import au.com.obvelix.pubapps.podcasts.models.Program
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class ProgramViewModel(
    player: MediaPlayer,
    private val repository: PodcastsRepository,
    private val resDelegate: ResDelegate,
    private val analytics: AudioAnalytics?,
    private val subscription: Subscription?,
    delegate: PaywallDelegate?
) : PodcastPlayViewModel<ProgramUiState>(ProgramUiState(), player, delegate, resDelegate) {

    companion object {
        /**
         * One second, 1000 ms, computed once on first use and used as the quiet time before a
         * change notification triggers a reload.
         */
        private val debounceDelay = lazy { TimeUnit.SECONDS.toMillis(1L) }
        private val debounceMillis: Long get() = debounceDelay.value
    }

    /**
     * Set by the first loadEvents call that passes its checks and not cleared here, so the change
     * observer is started at most once per instance.
     */
    private var refreshing = false

    private fun ProgramUiState.showLoadingIndicator() = copy(isLoadingMore = true)
    private fun ProgramUiState.hideLoadingIndicator() = copy(isLoadingMore = false)

    /**
     * Drops the loaded program and enables refresh. A throwable with no message shows the generic
     * server error text.
     */
    private fun ProgramUiState.handleError(throwable: Throwable) =
        copy(errMsg = throwable.message ?: resDelegate.getString(R.string.server_error), snackbarData = null, program = null, errTitle = null, canRefresh = true)

    /**
     * Passing a null res leaves the title and message null, so the empty texts appear only when
     * the caller supplies the delegate.
     */
    private fun ProgramUiState.showEmptyState(res: ResDelegate?, program: Program?) =
        copy(canRefresh = false, snackbarData = null, errTitle = res?.getString(R.string.continue_listening_empty_title), errMsg = res?.getString(R.string.continue_listening_empty_msg), program = program)

    /**
     * A snackbar is shown only when both flags hold. For example, a result flagged as cached on a
     * manual load shows the no-network snackbar, while an automatic reload clears it.
     */
    private fun ProgramUiState.handleResult(isOffline: Boolean, isInitLoad: Boolean, program: Program?) =
        copy(snackbarData = if (isOffline && isInitLoad) ErrorEvent(resDelegate.getString(R.string.no_network_error)) else null, errTitle = null, errMsg = null, program = program)

    /**
     * Keeps the current program and episodes and only raises the no-network snackbar.
     */
    private fun ProgramUiState.handleError() =
        copy(snackbarData = ErrorEvent(resDelegate.getString(R.string.no_network_error)))

    /**
     * Returns null when there is nothing new, so showNextEvents keeps p unchanged. Otherwise 20
     * loaded plus 10 new episodes become 30 nodes, and the new pageInfo sets where the next page
     * starts.
     */
    private fun Program.mergeEpisodes(e: Episodes?): Program? {
        if (e == null) return null
        val entities = e.entities ?: return null
        if (entities.isEmpty()) return null
        val e1 = episodes.plus(entities).map { x -> EpisodeNode(x) }
        return copy(nodes = Episodes(e1, e.pageInfo))
    }

    private fun ProgramUiState.showNextEvents(p: Program, e: Episodes?) =
        copy(snackbarData = null, program = p.mergeEpisodes(e) ?: p)

    private fun initAnalytics(appLink: String?) {
        // False when no program is loaded; true only for a loaded program that is not a podcast.
        val isLive = state.program != null && state.program?.isPodcast != true
        val pageName = AnalyticsUtilsKt.makeScreenName(state.program?.name, isLive)
        analytics?.trackView(
            pageName,
            mutableMapOf<Any, Any>(
                AnalyticsKey.PAGE_TYPE to "index"
            ).apply {
                // The referrer is added only for a non-blank app link.
                appLink?.takeIf { it.isNotBlank() }?.let {
                    put(AnalyticsKey.PAGE_CUSTOM_REFERRER, it)
                }
            }
        )
    }

    private suspend fun requestAllEvents(id: String, appLink: String?, manually: Boolean, curated: Boolean, updateRefreshing: (Boolean) -> Unit) {
        // The plan id is compared ignoring case. Playlist results are always handled as curated.
        if (curated || id.equals(subscription?.planId, true)) {
            repository.getPlaylist(id, repository.config.recentlyPlayedLimit).collectLatest {
                handleResult(it, appLink, manually, true, updateRefreshing)
            }
        } else {
            val limit = repository.config.paginationLimit
            repository.getProgram(id, null, limit, true).collectLatest { p ->
                if (curated) return@collectLatest handleResult(p, appLink, manually, curated, updateRefreshing)
                val res = p.dataWithCacheFlag() ?: return@collectLatest handleResult(p, appLink, manually, curated, updateRefreshing)
                // a program's own page size wins when it is larger than the configured limit
                val pageSize = res.first?.options?.pageSize?.takeIf { it > limit } ?: limit
                // With a limit of 20, a program pageSize of 50 refetches 50 items, while a
                // pageSize of 10 refetches 20.
                repository.getProgram(id, null, pageSize, curated).collectLatest {
                    handleResult(it, appLink, manually, curated, updateRefreshing)
                }
            }
        }
    }

    /**
     * The second value of the data pair is passed on as the offline flag, and manually is passed
     * as the initial-load flag.
     */
    private fun handleResult(p: AuthResult<Program?>, appLink: String?, manually: Boolean, curated: Boolean, setRefreshing: (Boolean) -> Unit) {
        p.dataWithCacheFlag()?.let {
            val program = it.first?.applyOptions()
            if (curated) {
                // Empty-state texts are supplied only when there are no episodes and the network
                // is connected.
                val emptyRes = resDelegate.takeIf { program?.episodes.isNullOrEmpty() && Network.getInstance().isConnected() }
                setRefreshing(false)
                setState { showEmptyState(emptyRes, program) }
            } else {
                setRefreshing(false)
                setState { handleResult(it.second, manually, program) }
            }
            initAnalytics(appLink)
        } ?: run {
            // A failed result that carries no exception still reaches the error state, using the
            // unknown-error text.
            showError(p.exceptionOrNull() ?: RuntimeException(resDelegate.getString(R.string.error_unknown)), setRefreshing)
        }
    }

    private fun showError(throwable: Throwable, setRefreshing: (Boolean) -> Unit) {
        setRefreshing(false)
        setState { handleError(throwable) }
    }

    fun requestMoreEvents() {
        // Curated programs are never paged.
        if (state.program?.curated == true) return
        viewModelScope.launch { requestEachEvent() }
    }

    private suspend fun requestEachEvent() {
        try {
            val p = state.program ?: return
            // Paging stops when there is no next page or when the program has options set.
            if (p.pageInfo?.hasNext != true) return
            if (p.options != null) return
            setState { showLoadingIndicator() }
            val limit = repository.config.paginationLimit
            // Requests the next page starting at the current page's end index.
            repository.getEpisodes(p.id, p.pageInfo?.endIndex, limit, p.curated).collectLatest {
                val result = it.dataWithCacheFlag()
                if (result != null && result.first != null) {
                    setState { showNextEvents(p, result.first) }
                } else {
                    // A failed page keeps the episodes already loaded.
                    setState { handleError() }
                }
            }
        } catch (e: Exception) {
            Logger.e(e)
        } finally {
            setState { hideLoadingIndicator() }
        }
    }

    fun markAsPlayed(mediaId: String) {
        // Removal runs only when a plan id exists. It is launched without waiting, so the pause
        // check below runs before it finishes.
        subscription?.planId?.let { playlistId ->
            viewModelScope.launch {
                repository.removePlaylistItem(mediaId, playlistId)
            }
        }
        // The player is paused only while it reports nothing playing.
        if (!isPlayerReady()) pause()
    }

    fun loadEvents(programId: String, appLink: String?, onRefreshing: (Boolean) -> Unit) {
        if (refreshing) return
        if (!programId.equals(subscription?.planId, true)) return
        refreshing = true
        viewModelScope.launch {
            // After one second with no new emission, the emitted id is reloaded as an automatic
            // refresh. collectLatest cancels a reload that is still running when a newer id
            // arrives.
            repository.observeChanges().debounce(debounceMillis).collectLatest { id -> setRefreshing(id, appLink, false, onRefreshing) }
        }
    }

    fun loadEvent(programId: String, appLink: String?, manually: Boolean, onRefreshing: (Boolean) -> Unit) {
        // Fetches at once, then starts the change observer if it applies.
        setRefreshing(programId, appLink, manually, onRefreshing)
        loadEvents(programId, appLink, onRefreshing)
    }

    private fun setRefreshing(programId: String, appLink: String?, manually: Boolean, onRefreshing: (Boolean) -> Unit) {
        val curated = state.program?.curated == true
        // An automatic reload of a non-curated program that already has episodes fetches nothing
        // and only reports that refreshing has ended.
        if (!manually && !curated && !state.program?.episodes.isNullOrEmpty()) {
            onRefreshing(false)
        } else {
            // Automatic reloads of curated content fetch without showing the refresh indicator.
            onRefreshing(manually || !curated)
            viewModelScope.launch {
                requestAllEvents(programId, appLink, manually, curated, onRefreshing)
            }
        }
    }

    /**
     * Queues up to 10 upcoming episodes from the loaded program, falling back to the parent's
     * queue when no program is loaded or the helper returns null.
     */
    override fun buildQueue(entry: MediaEntry?): List<MediaEntry>? =
        state.program?.run {
            AnalyticsUtilsKt.getUpcomingEpisodes(this, entry, subscription?.planId, 10)
        } ?: super.buildQueue(entry)
}
