package unnamed

import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics
import au.com.obvelix.pubapps.audio.delegate.PaywallDelegate
import au.com.obvelix.pubapps.audio.delegate.Subscription
import au.com.obvelix.pubapps.audio.delegate.internal.ResDelegate
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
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
) : BaseViewModel2<ProgramState>(ProgramState(), player, delegate, resDelegate, analytics) {

    companion object {
        private val debounceDelay = lazy { TimeUnit.SECONDS.toMillis(1L) }
        private val debounceMillis: Long get() = debounceDelay.value
    }

    private var refreshing = false

    private val state: ProgramState get() = currentState()
    private fun setState(reducer: ProgramState.() -> ProgramState) = updateState(reducer)

    private fun ProgramState.showLoadingIndicator() = copy(loading = true)
    private fun ProgramState.hideLoadingIndicator() = copy(loading = false)

    /**
     * Clears the program so only the failure message shows.
     */
    private fun ProgramState.handleError(throwable: Throwable) =
        copy(message = throwable.message ?: resDelegate.getString(R.string.server_error), banner = null, program = null, emptyTitle = null, failed = true)

    private fun ProgramState.showEmptyState(res: ResDelegate?, program: Program?) =
        copy(failed = false, banner = null, emptyTitle = res?.getString(R.string.continue_listening_empty_title), message = res?.getString(R.string.continue_listening_empty_msg), program = program)

    /**
     * The offline banner appears only when both flags are true.
     */
    private fun ProgramState.handleResult(isOffline: Boolean, isInitLoad: Boolean, program: Program?) =
        copy(banner = if (isOffline && isInitLoad) ErrorBanner(resDelegate.getString(R.string.no_network_error)) else null, emptyTitle = null, message = null, program = program)

    /**
     * Keeps the current program and only adds the banner, so a failed page load leaves loaded
     * episodes visible.
     */
    private fun ProgramState.handleError() =
        copy(banner = ErrorBanner(resDelegate.getString(R.string.no_network_error)))

    /**
     * Returns null for a missing or empty page, so the caller keeps the program unchanged; new
     * entities are appended after the loaded episodes and the new page info replaces the old.
     */
    private fun Program.mergeEpisodes(e: Episodes?): Program? {
        if (e == null) return null
        val entities = e.entities ?: return null
        if (entities.isEmpty()) return null
        val e1 = episodes.plus(entities).map { x -> EpisodeNode(x) }
        return copy(episodesConnection = Episodes(e1, e.pageInfo))
    }

    private fun ProgramState.showNextEvents(p: Program, e: Episodes?) =
        copy(banner = null, program = p.mergeEpisodes(e) ?: p)

    private fun initAnalytics(appLink: String?) {
        // With no program loaded, the view counts as not live.
        val isLive = state.program != null && state.program?.isPodcast != true
        val pageName = buildPageName(state.program?.name, isLive)
        analytics?.trackView(
            pageName,
            mutableMapOf(
                AnalyticsKeys.PAGE_TYPE to "index"
            ).apply {
                // A blank app link is not sent as a referrer.
                appLink?.takeIf { it.isNotBlank() }?.let {
                    put(AnalyticsKeys.PAGE_CUSTOM_REFERRER, it)
                }
            }
        )
    }

    private suspend fun requestAllEvents(id: String, appLink: String?, manually: Boolean, curated: Boolean, updateRefreshing: (Boolean) -> Unit) {
        // Curated programs and the subscription's plan (matched ignoring case) load as a playlist
        // capped at the recently played limit; everything else loads as a paged program.
        if (curated || id.equals(subscription?.planId, true)) {
            repository.getPlaylist(id, repository.config.recentlyPlayedLimit).collectLatest {
                handleResult(it, appLink, manually, true, updateRefreshing)
            }
        } else {
            val limit = repository.config.paginationLimit
            repository.getProgram(id, null, limit, true).collectLatest { p ->
                if (curated) return@collectLatest handleResult(p, appLink, manually, curated, updateRefreshing)
                // A result that won't unwrap is still passed on so handleResult can show the
                // error.
                val res = p.unwrap() ?: return@collectLatest handleResult(p, appLink, manually, curated, updateRefreshing)
                // a program's own page size wins when it is larger than the configured limit
                val pageSize = res.first?.options?.pageSize?.takeIf { it > limit } ?: limit
                repository.getProgram(id, null, pageSize, curated).collectLatest {
                    handleResult(it, appLink, manually, curated, updateRefreshing)
                }
            }
        }
    }

    private fun handleResult(p: ArticleStateStore, appLink: String?, manually: Boolean, curated: Boolean, setRefreshing: (Boolean) -> Unit) {
        p.unwrap()?.let {
            val program = it.first?.applyOptions()
            if (curated) {
                // Empty-state text is shown only for an empty list while online; passing null
                // clears the title and message.
                val emptyRes = resDelegate.takeIf { program?.episodes.isNullOrEmpty() && !isOffline() }
                setRefreshing(false)
                setState { showEmptyState(emptyRes, program) }
            } else {
                setRefreshing(false)
                setState { handleResult(it.second, manually, program) }
            }
            initAnalytics(appLink)
        } ?: run {
            showError(p.outcome() ?: RuntimeException(resDelegate.getString(R.string.error_unknown)), setRefreshing)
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

    /**
     * Stops when there is no next page or the program has options. The finally block clears the
     * loading indicator on every exit, including these early returns, and exceptions are only
     * logged.
     */
    private suspend fun requestEachEvent() {
        try {
            val p = state.program ?: return
            if (p.pageInfo?.hasNext != true) return
            if (p.options != null) return
            setState { showLoadingIndicator() }
            val limit = repository.config.paginationLimit
            repository.getEpisodes(p.id, p.pageInfo?.endIndex, limit, p.curated).collectLatest {
                val result = it.unwrap()
                if (result != null && result.third != null) {
                    setState { showNextEvents(p, result.third) }
                } else {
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
        subscription?.planId?.let { playlistId ->
            viewModelScope.launch {
                repository.removePlaylistItem(mediaId, playlistId)
            }
        }
        // The queue is rebuilt only while nothing is playing.
        if (!isPlaying()) refreshQueue()
    }

    fun loadEvents(programId: String, appLink: String?, onRefreshing: (Boolean) -> Unit) {
        if (refreshing) return
        // Only the subscription's plan is watched for changes.
        if (!programId.equals(subscription?.planId, true)) return
        viewModelScope.launch {
            // Changes within one second collapse into one refresh, and a newer change cancels a
            // refresh still in progress. The emitted id is refreshed, not programId.
            repository.observeChanges().debounce(debounceMillis).collectLatest { id -> setRefreshing(id, appLink, false, onRefreshing) }
        }
    }

    fun loadEvent(programId: String, appLink: String?, manually: Boolean, onRefreshing: (Boolean) -> Unit) {
        setRefreshing(programId, appLink, manually, onRefreshing)
        loadEvents(programId, appLink, onRefreshing)
    }

    /**
     * An automatic refresh of a non-curated program that already has episodes is skipped.
     * Otherwise the indicator shows for manual refreshes and non-curated programs.
     */
    private fun setRefreshing(programId: String, appLink: String?, manually: Boolean, onRefreshing: (Boolean) -> Unit) {
        val curated = state.program?.curated == true
        if (!manually && !curated && !state.program?.episodes.isNullOrEmpty()) {
            onRefreshing(false)
        } else {
            onRefreshing(manually || !curated)
            viewModelScope.launch {
                requestAllEvents(programId, appLink, manually, curated, onRefreshing)
            }
        }
    }

    /**
     * Falls back to the base queue when no program is loaded.
     */
    override fun buildQueue(entry: MediaEntry?): List<MediaEntry>? =
        state.program?.run {
            buildMediaEntries(entry, subscription?.planId)
        } ?: super.buildQueue(entry)
}
