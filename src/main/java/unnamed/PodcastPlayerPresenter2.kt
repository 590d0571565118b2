/*
 * Drives a podcast program screen and its player, keeping one ProgramUiState that refresh, paging
 * and error paths update through setState. refreshProgram starts a program load, and may also
 * start a debounced watch of the repository's podcasts that reloads on each emission.
 * loadProgramPage fetches the program, and handleProgramLoad maps the response to an empty,
 * network-error or failure state through ResDelegate extension builders. loadInitialPage appends
 * the next page of episodes with mergeEpisodes. Playback overrides add analytics that read the
 * current program to label the page as a program or a playlist.
 */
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

internal class PodcastPlayerPresenter2(
    player: MediaPlayer,
    private val repository: PodcastsRepository,
    private val resDelegate: ResDelegate,
    private val analytics: AudioAnalytics?,
    private val subscription: Subscription?,
    delegate: PaywallDelegate?
) : PodcastPlayViewModel<ProgramUiState>(
    ProgramUiState(),
    player,
    delegate,
    resDelegate
) {
    private companion object {

        /**
         * One second, i.e. 1000 ms, used to debounce the podcasts observer.
         */
        private val debounceMillis: Long by lazy { TimeUnit.SECONDS.toMillis(1) }
    }

    /**
     * Set true once the podcasts observer starts, so later refreshOnAppLinkChange calls return
     * before launching a second collection.
     */
    private var refreshInProgress: Boolean = false

    /**
     * Clears the program and enables refresh; an exception with a null message falls back to the
     * generic server error text.
     */
    private fun ResDelegate.withErrorState(
        e: Throwable,
        currentState: ProgramUiState
    ) =
        currentState.copy(
            errMsg = e.message ?: getString(R.string.server_error),
            snackbarData = null,
            program = null,
            errTitle = null,
            canRefresh = true
        )

    /**
     * The receiver is nullable: passing null yields null errMsg and errTitle, so the empty-state
     * texts appear only when the caller passes a delegate.
     */
    private fun ResDelegate?.withEmptyState(
        program: Program?,
        currentState: ProgramUiState
    ) =
        currentState.copy(
            errMsg = this?.getString(R.string.continue_listening_empty_msg),
            snackbarData = null,
            program = program,
            errTitle = this?.getString(R.string.continue_listening_empty_title),
            canRefresh = false
        )

    /**
     * Keeps the loaded program and shows no full-screen error; refresh availability is left as it
     * was.
     */
    private fun ResDelegate.withNetworkErrorState(
        hasError: Boolean,
        manually: Boolean,
        program: Program?,
        currentState: ProgramUiState
    ) =
        currentState.copy(
            errMsg = null,
            snackbarData = if (hasError && manually) {
                // A snackbar appears only when the response is flagged and the user asked for the
                // refresh, so a flagged automatic refresh stays silent.
                ErrorEvent(getString(R.string.no_network_error))
            } else {
                null
            },
            program = program,
            errTitle = null
        )

    /**
     * Only adds the snackbar; program, episodes and other fields are left as they were.
     */
    private fun ResDelegate.withNetworkErrorState(
        currentState: ProgramUiState
    ) = currentState.copy(snackbarData = ErrorEvent(getString(R.string.no_network_error)))

    /**
     * When mergeEpisodes returns null (null or empty page), the program is kept unchanged rather
     * than cleared.
     */
    private fun ResDelegate.withLoadedEpisodes(
        program: Program,
        episodes: Episodes,
        currentState: ProgramUiState
    ) = currentState.copy(
        snackbarData = null,
        program = mergeEpisodes(program, episodes) ?: program
    )

    /**
     * Returns null for a missing or empty page so callers can keep the current program.
     */
    private fun mergeEpisodes(program: Program, episodes: Episodes?): Program? {
        val entities = episodes?.entities ?: return null
        return if (entities.isEmpty()) {
            null
        } else {
            // Existing episodes come first, then the new page, each wrapped as an EpisodeNode; the
            // page info of the new page replaces the old one, so the next request starts after it.
            val edges = (program.episodes + entities).map {
                EpisodeNode(it)
            }
            program.copy(
                episodes = Episodes(
                    edges,
                    episodes.pageInfo
                )
            )
        }
    }

    /**
     * Non-curated programs are fetched twice: first with the default limit to learn the program's
     * page size, then again with the larger of the two. For example, limit 20 and pageSize 50 give
     * a second search with 50.
     */
    private suspend fun loadProgramPage(
        programId: String,
        appLink: String?,
        manually: Boolean,
        curated: Boolean,
        onRefreshing: (Boolean) -> Unit
    ) {
        val limit = repository.config.paginationLimit
        // collectLatest cancels the nested second search if the first flow emits again.
        repository.search(programId, null, limit, true).collectLatest {
            if (curated) {
                handleProgramLoad(it, appLink, manually, curated, onRefreshing)
            } else {
                val unwrap = it.unwrap()
                // A failed first response goes straight to handleProgramLoad, which turns it into
                // the error state.
                if (unwrap == null) {
                    handleProgramLoad(it, appLink, manually, curated, onRefreshing)
                } else {
                    var nLimit = limit
                    // The program's own page size wins when it is larger than the default limit
                    val pageSize = unwrap.program?.options?.pageSize
                    if (pageSize != null && pageSize > nLimit) {
                        nLimit = pageSize
                    }
                    // curated is false on this branch, unlike the true passed to the first search.
                    repository.search(programId, null, nLimit, curated).collectLatest {
                        handleProgramLoad(it, appLink, manually, curated, onRefreshing)
                    }
                }
            }
        }
    }

    private fun getPageType(): String {
        // A null program or a non-podcast program both count as a playlist page.
        return if (state.program?.isPodcast == true) {
            "program_page"
        } else {
            "playlist_page"
        }
    }

    private fun refreshOnAppLinkChange(
        programId: String,
        appLink: String?,
        onRefreshing: (Boolean) -> Unit
    ) {
        if (refreshInProgress) {
            return
        }
        // Only when the program id matches the subscription status, ignoring case, does the screen
        // follow repository podcast changes.
        if (programId.equals(subscription?.status, true)) {
            refreshInProgress = true
            viewModelScope.launch {
                // Waits for one second without emissions, then refreshes using each emitted value
                // as the program id, as a non-manual refresh.
                repository.observePodcasts().debounce(debounceMillis).collectLatest {
                    startProgramRefresh(it, appLink, false, onRefreshing)
                }
            }
        }
    }

    private fun startProgramRefresh(
        programId: String,
        appLink: String?,
        manually: Boolean,
        onRefreshing: (Boolean) -> Unit
    ) {
        val curated = state.program?.curated == true
        // Loads only when asked by the user, when the program is curated, or when no episodes are
        // loaded yet; otherwise the spinner is just cleared.
        if (manually || curated || state.program?.episodes.isNullOrEmpty()) {
            // An automatic refresh of a curated program loads quietly: manually false and curated
            // true give onRefreshing(false).
            onRefreshing(manually || !curated)
            viewModelScope.launch {
                loadProgramPage(programId, appLink, manually, curated, onRefreshing)
            }
        } else {
            onRefreshing(false)
            return
        }
    }

    private fun handleRefreshError(e: Throwable, onRefreshing: (Boolean) -> Unit) {
        onRefreshing(false)
        setState { resDelegate.withErrorState(e, this) }
    }

    private fun handleProgramLoad(
        it: ApiResponse,
        appLink: String?,
        manually: Boolean,
        curated: Boolean,
        onRefreshing: (Boolean) -> Unit
    ) {
        val unwrap = it.unwrap()
        if (unwrap != null) {
            val program = unwrap.program
            val hasError = unwrap.flag
            // Program options are applied before the program reaches the state.
            val theProgram = program?.applyOptions()
            if (curated) {
                // The empty-state texts are shown only when a curated program has no episodes and
                // the player has no queue; otherwise a null delegate clears them.
                val errorState: ResDelegate? = if (theProgram?.episodes.isNullOrEmpty() &&
                    !hasQueue()
                ) {
                    resDelegate
                } else {
                    null
                }
                onRefreshing(false)
                setState { errorState.withEmptyState(theProgram, this) }
            } else {
                onRefreshing(false)
                setState { resDelegate.withNetworkErrorState(hasError, manually, theProgram, this) }
            }
            sendPageAnalytics(appLink)
        } else {
            val e = it.errorOf()
            // Responses carrying no error are still reported, using the unknown-error text.
            handleRefreshError(
                e ?: RuntimeException(resDelegate.getString(R.string.error_unknown)),
                onRefreshing
            )
        }
    }

    private fun sendPageAnalytics(appLink: String?) {
        val screenName = makeScreenName(
            state.program?.name,
            state.program?.isPodcast == false
        )
        analytics?.onBehaviour(
            screenName,
            buildMap {
                put(AnalyticsParam.PAGE_TYPE, "index")
                // The referrer is added only for a non-blank app link.
                if (appLink?.isNotBlank() == true) {
                    put(AnalyticsParam.PAGE_CUSTOM_REFERRER, appLink.orEmpty())
                }
            }
        )
    }

    fun loadInitialPage() {
        viewModelScope.launch {
            try {
                val program = state.program
                val pageInfo = program?.pageInfo
                // Paging stops when there is no program, no page info, no next page, or the
                // program carries options.
                if (program == null ||
                    pageInfo == null ||
                    !pageInfo.hasNext ||
                    program.options != null
                    ) {
                    return@launch
                }
                setState { copy(isLoadingMore = true) }
                val limit = repository.config.paginationLimit
                // Requests the page that starts at the current end index, with the configured
                // limit.
                repository.getEpisodes(
                    program.id,
                    pageInfo.endIndex,
                    limit,
                    program.curated
                ).collectLatest {
                    val episodes = it.unwrap()?.episodes
                    if (episodes == null) {
                        setState { resDelegate.withNetworkErrorState(this) }
                    } else {
                        // Merges into the program captured before the request, not into the latest
                        // state.
                        setState { resDelegate.withLoadedEpisodes(program, episodes, this) }
                    }
                }
            } catch (e: Exception) {
                Logger.e(e)
            } finally {
                // Runs on every exit, including the early return and logged exceptions, so the
                // loading flag never stays set.
                setState { copy(isLoadingMore = false) }
            }
        }
    }

    fun addMediaToPlaylist(mediaId: String) {
        subscription?.status?.let {
            viewModelScope.launch {
                // Removes the item from the repository list keyed by the subscription status;
                // skipped without a subscription status.
                repository.removePlayItem(mediaId, it)
            }
        }
        // The player is stopped only when it is not ready.
        if (isReady()) {
            return
        }
        stop()
    }

    fun refreshProgram(
        programId: String,
        appLink: String?,
        manually: Boolean,
        onRefreshing: (Boolean) -> Unit
    ) {
        startProgramRefresh(programId, appLink, manually, onRefreshing)
        // Runs after the direct refresh so the observer, once started, handles later reloads.
        refreshOnAppLinkChange(programId, appLink, onRefreshing)
    }

    override fun getPlaylist(entry: MediaEntry): List<MediaEntry>? {
        val program = state.program
        return if (program == null) {
            super.getPlaylist(entry)
        } else {
            // Falls back to the base playlist when there is no program or no upcoming episodes are
            // found.
            getUpcomingEpisodes(
                program,
                entry,
                subscription?.status
            ) ?: super.getPlaylist(entry)
        }
    }

    override fun pause() {
        super.pause()
        // Labels the event with the program name and episode title joined by an underscore, plus
        // the current page type.
        analytics?.onBehaviourAction(
            "episode",
            "pause",
            joinWithUnderscore(
                currentEntry?.let { getProgramName(it) },
                currentEntry?.title
            ),
            getPageType()
        )
    }

    override fun onEntryChanged(entry: MediaEntry?) {
        super.onEntryChanged(entry)
        analytics?.also {
            // Also called when the entry becomes null, passing null fields to trackPlayback.
            it.trackPlayback(
                entry,
                repository,
                "episode",
                joinWithUnderscore(entry?.let(::getProgramName), entry?.title),
                getPageType()
            )
        }
    }
}
