/*
 * Drives a podcasts home screen: it syncs the program list from the repository, fetches each
 * program in parallel, and splits the results into one curated page plus category rows held in
 * HomeState. A single StateFlow per program id in programFlows is shared by home loading,
 * observeProgram and refreshRecentlyPlayed, so every screen reading one id sees the same latest
 * value. The subscription's accessToken holds a playlist id that picks the curated page, feeds
 * recently played, and receives playback removals. setCurrentId, driven by subscription status,
 * reconciles that id for the signed-in user.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics
import au.com.obvelix.pubapps.audio.delegate.FeatureFlag
import au.com.obvelix.pubapps.audio.delegate.PaywallDelegate
import au.com.obvelix.pubapps.audio.delegate.Subscription
import au.com.obvelix.pubapps.audio.delegate.internal.ResDelegate
import au.com.obvelix.pubapps.audio.podcasts.sections.SectionsSource
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.podcasts.PodcastsRepository
import au.com.obvelix.pubapps.podcasts.models.Program
import kotlinx.collections.immutable.toImmutableList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PodcastsViewModel(
    player: MediaPlayer,
    private val subscription: Subscription,
    private val featureFlag: FeatureFlag,
    private val repository: PodcastsRepository,
    private val resDelegate: ResDelegate,
    private val analytics: AudioAnalytics?,
    private val resolver: KeyCipher?,
    private val sectionsSource: SectionsSource,
    paywallDelegate: PaywallDelegate?,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : PodcastPlayViewModel<HomeState>(
    HomeState(),
    player,
    paywallDelegate,
    resDelegate
) {

    /**
     * Last list built by loadPrograms, kept so buildQueue can find a program by id; null until the
     * first load finishes.
     */
    private var programs: List<Program>? = null

    /**
     * The running setCurrentId coroutine; each call cancels it, so only the newest status is
     * reconciled.
     */
    private var currentIdJob: Job? = null

    init {
        startObservers()
    }

    // Per-program flows, keyed by program id
    private val programFlows = mutableMapOf<String, MutableStateFlow<Program?>>()

    // Running fetch per program id, keyed by program id
    private val programJobs = mutableMapOf<String, Job>()

    /**
     * The referrer is added only when it is non-blank, so null and whitespace referrers send just
     * the page type.
     */
    private fun trackPageView(referrer: String?) {
        analytics?.trackView(
            "podcasts_home",
            buildMap {
                put(AnalyticsKey.PAGE_TYPE, "index")
                referrer?.takeIf { it.isNotBlank() }?.let { put(AnalyticsKey.PAGE_CUSTOM_REFERRER, it) }
            }
        )
    }

    private fun getOrCreateProgramFlow(program: Program): MutableStateFlow<Program?> {
        val id = program.id
        // Repeated calls for one id return the same flow; a new flow starts at null until a fetch
        // writes to it.
        return programFlows.getOrPut(id) { MutableStateFlow(null) }
    }

    fun observeProgram(program: Program, isCurated: Boolean): StateFlow<Program?> {
        val flow = getOrCreateProgramFlow(program)
        // Curated programs refetch on every call; other programs fetch only while their flow has
        // no episodes yet.
        val shouldFetch = isCurated || flow.value?.episodes.isNullOrEmpty()
        if (shouldFetch) {
            // Cancelling the earlier job keeps a single collector writing to this program's flow.
            programJobs[program.id]?.cancel()
            programJobs[program.id] = viewModelScope.launch {
                // This keeps collecting until the next fetch for this program. Failed results
                // leave the last value in place.
                repository.getProgram(program.id).collectLatest { result ->
                    result.getOrNull()?.let { flow.value = it }
                }
            }
        }
        return flow
    }

    /**
     * Loads the home sections.
     * @param manually Indicates whether the current operation is a manual refresh (true)
     * or an initial load (false).
     * @param onRefresh receives whether a refresh is in progress.
     */
    fun refresh(referrer: String?, manually: Boolean, onRefresh: (Boolean) -> Unit) {
        viewModelScope.launch {
            try {
                // A non-null flag value replaces loading entirely, and the screen shows it as the
                // error.
                val message = getFeatureFlagValue()
                if (message != null) {
                    delay(10L)
                    setState { copy(error = message) }
                } else {
                    // An initial load is skipped once sections exist; a manual refresh always
                    // loads.
                    val shouldLoad = manually || state.sections.isEmpty()
                    onRefresh.invoke(shouldLoad)
                    if (shouldLoad) {
                        loadPrograms(manually)?.dataWithCacheFlag()?.let { (data, fromLocal) ->
                            val content = data.takeIf { it.first != null || it.second.isNotEmpty() }
                            // Content is null when there is neither a curated page nor any row,
                            // which is reported as a server error.
                            if (content != null) {
                                updateStateFor(content, fromLocal)
                            } else {
                                setState { copy(error = resDelegate.getString(R.string.server_error)) }
                                onRefresh.invoke(false)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.e(e)
            } finally {
                // Runs on success, on the flag path and after exceptions, so the caller's
                // indicator always ends; on the empty-content path false is reported twice.
                onRefresh.invoke(false)
            }
        }
        // Tracking runs at call time, not after the load, and only for non-manual calls.
        if (!manually) {
            trackPageView(referrer)
        }
    }

    private fun setCurrentId(userId: String?) {
        currentIdJob?.cancel()
        currentIdJob = viewModelScope.launch {
            // A blank user id skips the repository refresh and just clears recently played.
            if (userId.isNullOrBlank()) {
                loadForUser(null)
                return@launch
            }
            // loadForUser and the recently-played refresh run only after this flow completes,
            // because collectLatest suspends until then.
            repository.refresh(true).collectLatest { list ->
                if (list.isEmpty()) {
                    subscription.accessToken = ""
                    return@collectLatest
                }
                // A stored program of another user is deleted and the token cleared
                val program = list.firstOrNull {
                    // Stored owner ids are compared with the localized form of the user id,
                    // ignoring case; only the first mismatching program is deleted per emission.
                    !it.userId.equals(userId?.let { id -> localizeId(id) }, true)
                }
                if (program != null) {
                    repository.deleteProgram(program.id)
                    subscription.accessToken = ""
                }
            }
            loadForUser(userId)
            refreshRecentlyPlayed()
        }
    }

    private suspend fun loadForUser(userId: String?) {
        if (userId.isNullOrBlank()) {
            setState { copy(recentlyPlayed = null) }
            return
        }
        val accessToken = subscription.accessToken
        // With no playlist id yet, a new continue-listening playlist is created for the user.
        if (accessToken.isNullOrBlank()) {
            loadContinueListening(repository, userId)
            return
        }
        val id = subscription.accessToken ?: return
        val result = repository.getProgram(id).firstOrNull()
        if (result != null) {
            val error = result.errorOrNull()
            // An existing id whose fetch returns an error is replaced by creating a new playlist;
            // a successful or empty result keeps it.
            if (error != null) {
                loadContinueListening(repository, userId)
            }
        }
    }

    // ---- Helpers ----
    private fun localizeId(id: String): String {
        // With a resolver the id is replaced by its hmacSign result; without one the raw id is
        // used.
        return resolver?.hmacSign(id) ?: id
    }

    private suspend fun loadContinueListening(repository: PodcastsRepository, userId: String?) {
        val t = resDelegate.getString(R.string.continue_listening)
        // A null user id gives an empty owner string; the token is updated only when the created
        // playlist has an id.
        repository.createPlaylist(t, userId?.let { localizeId(it) }.orEmpty())
            .first()?.id?.let { subscription.accessToken = it }
    }

    private suspend fun loadPrograms(refresh: Boolean): AuthResult<Pair<Program?, List<ProgramRow>>>? {
        val curatedId = subscription.accessToken
        // Without a curated id, curated programs are left out
        val programs = repository.sync().firstOrNull().orEmpty().filter {
            !curatedId.isNullOrBlank() || !it.curated
        }
        // Atomic because the async fetches below run concurrently on ioDispatcher and may set it
        // from several threads.
        val fromLocal = AtomicBoolean(false)
        val maxLimits = repository.config.maxRowLimit
        val flows = programs.map { getOrCreateProgramFlow(it) }
        val result = withContext(ioDispatcher) {
            val current = coroutineScope {
                programs.mapIndexed { index, program ->
                    async {
                        val flow = flows[index]
                        // Without a forced refresh, a program whose flow already has episodes is
                        // reused without a network call.
                        if (!refresh && !flow.value?.episodes.isNullOrEmpty()) {
                            return@async flow.value
                        }
                        // A non-positive or missing page size falls back to the config limit, e.g.
                        // pageSize 0 with maxRowLimit 20 fetches 20.
                        val pageSize = program.options?.pageSize?.takeIf { it > 0 } ?: maxLimits
                        var updated: Program? = null
                        val response = repository.getProgram(program.id, null, pageSize, false).first()
                        if (response is AuthResult.Success) {
                            // Local results for the curated playlist do not mark the load as
                            // cached; only other programs do.
                            if (!curatedId.equals(response.value?.id, true)) {
                                if (response.isLocal) fromLocal.set(true)
                            }
                            updated = response.value?.applyOptions(maxLimits)
                        }
                        // A failed fetch falls back to the synced program, so every synced program
                        // yields a value.
                        val value = updated ?: program
                        flow.value = value
                        value
                    }
                }.awaitAll()
            }.filterNotNull()
            // Stored for buildQueue before partitioning.
            this@PodcastsViewModel.programs = current
            partitionProgramsFor(current, curatedId)
        }
        // Always returns Success here, carrying whether any program came from local data.
        return AuthResult.Success(result, fromLocal.get())
    }

    private fun partitionProgramsFor(
        list: List<Program>, userId: String?
    ): Pair<Program?, List<ProgramRow>> {
        val grouped = list.groupBy { it.curated }
        // The curated page is the first curated program whose id equals the given id, ignoring
        // case; the caller passes the token.
        val userPage = grouped[true]?.firstOrNull {
            it.id.equals(other = userId, ignoreCase = true)
        }
        val rows = grouped[false]?.let { buildSections(it) } ?: emptyList()
        return userPage to rows
    }

    private fun buildSections(list: List<Program>): List<ProgramRow> {
        // Programs without a category each become a single-program row, kept only if they have
        // episodes or no options.
        val (singles, rows) = list.partition { it.category.isNullOrBlank() }
        val singlePodcasts = singles.filter {
            it.episodes.isNotEmpty() || it.options == null
        }.map {
            ProgramRow(listOf(it))
        }
        // Categorised programs form one row per category, sorted by position with null treated as
        // 0.
        val rowsPodcasts = rows.groupBy {
            it.category
        }.map { (_, items) ->
            ProgramRow(items.sortedBy { it.position ?: 0 })
        }
        // Rows sort by their first program's order, and rows whose first program has a null order
        // come first.
        return (singlePodcasts + rowsPodcasts).sortedBy { it.programs.firstOrNull()?.order }
            .toMutableList().apply {
                sectionsSource.appLink?.let { row ->
                    val order = row.order - 1
                    // The feature row goes at order minus 1, capped at the list size: order 3 with
                    // 5 rows gives index 2, order 10 gives 5, order 0 or less appends at the end.
                    val safeIndex = if (order >= 0) order.coerceAtMost(size) else size
                    add(safeIndex, ProgramRow(feature = row))
                }
            }
    }

    override fun buildQueue(entry: MediaEntry?): List<MediaEntry>? {
        // Blank program ids fall through to the default queue.
        val programId = entry?.let { AnalyticsUtilsKt.getProgramId(it) }?.takeIf { it.isNotBlank() }
        if (programId != null) {
            programs?.find { it.id == programId }?.let {
                // Builds the queue from upcoming episodes of the cached program, passing 10 and
                // the playlist id; a null result falls back to super.
                AnalyticsUtilsKt.getUpcomingEpisodes(it, entry, subscription.accessToken, 10)
            }?.let { return it }
        }
        return super.buildQueue(entry)
    }

    private fun getFeatureFlagValue(): String? {
        return FeatureFlagUtils.getFlagValue(featureFlag)
    }

    private fun updateStateFor(result: Pair<Program?, List<ProgramRow>>, more: Boolean) {
        val (curated, list) = result
        // A row with an error wins and offers a refresh action; otherwise cached data with rows
        // shows a no-network error.
        val error = when {
            list.any { it.hasError() } -> ErrorEvent(
                resDelegate.getString(R.string.server_error),
                resDelegate.getString(R.string.refresh)
            )

            more && list.isNotEmpty() -> ErrorEvent(
                resDelegate.getString(R.string.no_network_error)
            )

            else -> null
        }
        setState {
            val message = if (list.isEmpty()) resDelegate.getString(R.string.server_error) else null
            // Recently played shows only when the curated page has episodes and the plan id is
            // non-blank.
            val recentlyPlayed = curated?.takeIf {
                it.episodes.isNotEmpty() && !subscription.planId.isNullOrBlank()
            }
            // Positional arguments follow HomeState's constructor order, so reordering its fields
            // changes what is set.
            copy(message, error, recentlyPlayed, list.toImmutableList())
        }
    }

    fun refreshRecentlyPlayed(delayMs: Long = 50L) {
        // Without a non-blank playlist id there is nothing to refresh.
        val uuid = subscription.accessToken?.takeIf { it.isNotBlank() } ?: return

        viewModelScope.launch {
            if (delayMs > 0) delay(delayMs)

            val recentLimit = repository.config.recentlyPlayedLimit
            // A blank plan id skips the fetch completely.
            repository.takeIf { !subscription.planId.isNullOrBlank() }
                ?.let { withContext(ioDispatcher) { it.getPlaylist(uuid, recentLimit) } }
                ?.collectLatest { result ->
                    result.getOrNull()?.let { program ->
                        setState {
                            // Re-read per emission, since the plan may change while collecting.
                            val planId = subscription.planId
                            copy(
                                recentlyPlayed = if (planId.isNullOrBlank() || program.episodes.isEmpty()) null else program
                            )
                        }
                        // Updates the flow for this id only if it already exists; no new flow is
                        // created here.
                        programFlows[uuid]?.value = program
                    }
                }
        }
    }

    /**
     * Removes the media from the current playlist.
     */
    fun recordPlayback(mediaId: String) {
        val playlistId = subscription.accessToken
        // A blank but non-null id still issues the removal.
        if (playlistId != null) {
            viewModelScope.launch {
                repository.removePlaylistItem(mediaId, playlistId)
            }
        }
        // Pauses when the player reports it is not ready.
        if (!isPlayerReady()) pause()
    }

    // ---- Observers ----
    private fun startObservers() {
        viewModelScope.launch {
            // Each change starts a refresh; collectLatest cannot cancel it because
            // refreshRecentlyPlayed launches its own coroutine.
            repository.observeChanges()
                .collectLatest { refreshRecentlyPlayed() }
        }
        viewModelScope.launch {
            // Each status emission launches a new setCurrentId coroutine. Earlier ones are
            // cancelled.
            subscription.observeStatus(viewModelScope, 100L)
                ?.onEach { (userId, _) ->
                    setCurrentId(userId)
                }
                ?.launchIn(viewModelScope)
        }
    }

    companion object
}
