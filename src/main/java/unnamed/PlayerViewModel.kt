/*
 * Ties the base class's media player to the playback screen's UI state, saving listening progress
 * and sending analytics through optional collaborators that are skipped when null. Player
 * callbacks drive the flow: each status saves the position, records the first playing status of a
 * new entry and, near the end of an episode, clears its progress and either tracks an auto-play or
 * dismisses. The shared lastEntry field marks whether the current entry has already been recorded;
 * stop, dismiss, pause, loadQueue and completion clear it. A countdown coroutine lowers sleepTime
 * once a second and pauses playback when it reaches zero. The UI reads flows for visibility,
 * playing state, pending resume progress and error events.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics
import au.com.obvelix.pubapps.audio.delegate.PaywallDelegate
import au.com.obvelix.pubapps.audio.delegate.Subscription
import au.com.obvelix.pubapps.audio.delegate.internal.ResDelegate
import au.com.obvelix.pubapps.audio.player.viewmodel.PlayerVisibility
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.mediaplayer.model.MediaError
import au.com.obvelix.pubapps.mediaplayer.model.MediaStatus
import au.com.obvelix.pubapps.podcasts.PodcastsRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * View model container for player state.
 */
class PlayerViewModel(
    factory: MediaPlayer.Factory,
    private val analytics: AudioAnalytics?,
    private val resources: ResDelegate,
    private val subscription: Subscription?,
    private val podcastsRepository: PodcastsRepository?,
    private val visibility: PlayerVisibility?,
    delegate: PaywallDelegate?
) : PodcastPlayViewModel<PlayerUiState>(
    PlayerUiState(mediaEntry = MediaEntry("", "", "")), factory, delegate, resources
) {
    /**
     * Holds the running sleep-timer coroutine. startCountdown cancels it first, so only one
     * countdown runs at a time.
     */
    private var countdownJob: Job? = null
    /**
     * Entry whose first playing status has already gone to recordDuration. Null means the next
     * playing status is treated as a new entry.
     */
    private var lastEntry: MediaEntry? = null
    /**
     * Most recent status from the player. emitProgress does nothing while it is null, and
     * onEntryChanged passes it to trackPlay.
     */
    private var lastStatus: MediaStatus? = null
    /**
     * Starts as the subscription's accessToken. Only DistinctEntryFlow reads and replaces it.
     */
    private var lastEpisodeId: String? = subscription?.accessToken
    /**
     * Without a visibility delegate, this is a single false.
     */
    private val activeFlow: Flow<Boolean> = visibility?.visibilityFlow?.let { PlayingFlow(it) } ?: flowOf(false)
    private val playingStateFlow: StateFlow<Boolean>? by lazy {
        // Created lazily on first access, and null when there is no subscription. Repeated (token,
        // playing) pairs are dropped before DistinctEntryFlow sees them. The shared state starts
        // as true until upstream emits.
        subscription?.observeStatus(viewModelScope, 500L)?.distinctUntilChanged()?.let { DistinctEntryFlow(it) }?.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), true)
    }
    /**
     * Pending (episode id, position) pair offered for resume. It is null when nothing is pending,
     * and resumeFromProgress consumes it.
     */
    private val progressState by lazy { MutableStateFlow<Pair<String, Long>?>(null) }
    /**
     * Latest error event for the UI. A playing status clears it.
     */
    private val resetState by lazy { MutableStateFlow<ErrorEvent?>(null) }
    /**
     * Latch so the player screen view is tracked once per full expansion.
     */
    private var hasCompleted = false

    init {
        // When the player already has an entry, it is shown right away instead of the blank
        // placeholder entry.
        visibility?.attachPlayer(player)
        player?.currentEntry()?.let {
            updateState { copy(mediaEntry = it) }
        }
    }

    /**
     * Needs both a pending pair and a planId; without a planId the pair stays pending.
     */
    fun resumeFromProgress() {
        progressState.value?.let { (episodeId, seekPosition) ->
            subscription?.planId?.let { type ->
                viewModelScope.launch {
                    // Cleared before the repository calls, so the UI stops offering the resume.
                    progressState.emit(null)
                    podcastsRepository?.addPlayItem(episodeId, type)
                    savePosition(episodeId, seekPosition)
                }
            }
        }
    }

    /**
     * Clearing lastEntry means the next playing status of any entry records its duration again.
     */
    fun dismiss(tracking: Boolean = false) {
        lastEntry = null
        stop()
        if (tracking) {
            trackMiniPlayerDismiss()
        }
    }

    override fun onError(entry: MediaEntry, error: MediaError, exception: Exception?) {
        Logger.error(exception, "MediaPlayer error. Episode Id: ${entry.id}, Error: $error")
        // The event is emitted only while the full player is not fully open (offset below 1). In
        // the full player the error is only logged.
        viewModelScope.takeIf { stateFlow.value.fullPlayerOffset < 1.0f }?.launch {
            resetState.emit(ErrorEvents.create(error, exception, resources))
        }
    }

    override fun onStatusChanged(entry: MediaEntry, status: MediaStatus?) {
        super.onStatusChanged(entry, status)
        lastStatus = status

        // Entries with a blank URL or title skip everything below, including the mediaEntry update
        // and the visibility change.
        if (entry.mediaUrl.isBlank() || entry.title.isBlank()) {
            return
        }
        // A seeking status is saved here. The branches below save only non-seeking statuses, so
        // each status is saved at most once.
        if (status?.seeking == true) {
            saveProgressIfNeeded(status, entry.id)
        }
        if (status?.isPlaying == true) {
            // The id is compared case-insensitively, so with lastEntry "ep1", a status for "EP1"
            // takes the else branch.
            if (!entry.id.equals(lastEntry?.id, true)) {
                recordDuration(entry.id, status.duration)
                lastEntry = entry
            } else {
                var loadNext = false
                // Both completion outcomes set loadNext, so a finished episode's position is not
                // saved after its progress is cleared.
                if (AnalyticsUtilsKt.isNearlyComplete(status)) {
                    trackEpisodeCompleted(AnalyticsUtilsKt.getProgramName(entry), entry.title)
                    // A null sleepTime is replaced with 0, the same value cancelCountdown leaves.
                    if (state.sleepTime == null) {
                        updateState { copy(sleepTime = 0L) }
                    }
                    clearEpisodeProgress(entry.id)
                    lastEntry = null
                    // This branch only sends the auto_play analytics event; nothing here starts
                    // the next entry.
                    if (currentEntry != null && isPlayerReady() && isPreparing()) {
                        currentEntry?.let {
                            sendAutoPlay(it)
                            loadNext = true
                        }
                    } else {
                        dismiss()
                        loadNext = true
                    }
                }
                if (!loadNext) {
                    status.takeIf { !it.seeking }?.let { saveProgressIfNeeded(it, entry.id) }
                }
            }
        } else if (status != null) {
            // A non-playing status, such as paused at 30000 ms, is saved. Positions of 0 are
            // ignored by saveProgressIfNeeded.
            status.takeIf { !it.seeking }?.let { saveProgressIfNeeded(it, entry.id) }
        }

        updateState { copy(mediaEntry = entry) }

        if (status?.isPlaying == true) {
            resetState.value = null
        }
        // A null status hides the player even when an entry is loaded.
        visibility?.setVisible(currentEntry != null && status != null)
    }

    /**
     * Gets the active status of the view model.
     *
     * @return The flow for the active status.
     */
    fun getActiveFlow() = activeFlow

    /**
     * Clearing lastEntry first makes the new queue's first playing status record its duration,
     * even for the same id.
     */
    override fun loadQueue(entries: List<MediaEntry>) {
        lastEntry = null
        super.loadQueue(entries)
    }

    /**
     * Gets the progress state of the view model.
     *
     * @return The state flow for the progress state.
     */
    fun getProgressState() = progressState.asStateFlow()

    /**
     * Gets the reset state of the view model.
     *
     * @return The state flow for the reset state.
     */
    fun getResetState() = resetState.asStateFlow()

    /**
     * Gets the playing state of the view model.
     *
     * @return The state flow for the playing state.
     */
    fun getPlayingState(): StateFlow<Boolean>? = playingStateFlow

    override fun stop() {
        lastEntry = null
        visibility?.setVisible(false)
        super.stop()
    }

    /**
     * Does nothing until a status has arrived. It removes the shown entry from the playlist, then
     * dismisses or tracks an auto-play, then offers the last position for resume.
     */
    fun emitProgress() {
        viewModelScope.takeIf { lastStatus != null }?.launch {
            subscription?.planId?.let {
                podcastsRepository?.removePlaylistItem(stateFlow.value.mediaEntry.id, it)
            }
            if (!isPlayerReady() || !isPreparing()) {
                dismiss()
            } else {
                currentEntry?.let { sendAutoPlay(it) }
            }
            // Emits, for example, ("ep1", 30000), which getProgressState exposes to
            // resumeFromProgress.
            lastStatus?.let { progressState.emit(stateFlow.value.mediaEntry.id to it.position) }
        }
    }

    /**
     * The session player connects its controller whenever entries are set, so there is no
     * connection of its own to watch: null.
     */
    val isConnected: Flow<Boolean>? = null

    /** Hands the player its current entry again, which connects its controller anew. */
    fun reconnect() {
        // loadQueue clears lastEntry, so playback after reconnecting records the entry's duration
        // again.
        currentEntry?.let { loadQueue(listOf(it)) }
    }

    fun scheduleHide() {
        // Only forwards 200 to the visibility delegate; there is no effect without one.
        visibility?.setLatency(200)
    }

    override fun pause() {
        super.pause()
        viewModelScope.launch {
            // Tracked only when the playing state's value is true and an entry has been recorded
            // since the last reset.
            if (playingStateFlow?.first() == true && lastEntry != null) {
                analytics?.run {
                    val programName = currentEntry?.let { AnalyticsUtilsKt.getProgramName(it) }
                    trackEvent(
                        "episode",
                        "pause",
                        AnalyticsUtilsKt.joinWithUnderscore(programName, currentEntry?.title),
                        playerLocation()
                    )
                }
            }
        }
        // Cleared so that a resume counts as a new play and records its duration again.
        lastEntry = null
    }

    /**
     * Start countdown for sleep timer.
     *
     * @param ms Remaining time in milliseconds; null cancels the timer.
     */
    fun startCountdown(ms: Long?) {
        // cancelCountdown sets sleepTime to 0, which the next step overwrites with ms.
        cancelCountdown()
        if (ms != null && ms > 0L) {
            updateState { copy(sleepTime = ms) }
            countdownJob = viewModelScope.launch {
                var sleepPosition = state.sleepTime
                // The loop rereads state each tick, so an outside change of sleepTime to 0 or null
                // ends it.
                while (sleepPosition != null && sleepPosition > 0L && isActive) {
                    delay(1000)
                    updateState {
                        // Each second subtracts 1000, clamped at 0. For example, 2500 becomes
                        // 1500, then 500, then 0, and after three ticks the loop pauses.
                        copy(sleepTime = sleepTime?.minus(1000L)?.coerceAtLeast(0L))
                    }
                    sleepPosition = state.sleepTime
                }
                // The loop reaches here only when the timer has run out. Playback is paused and
                // sleepTime stays 0.
                if (sleepPosition != null && sleepPosition <= 0) {
                    pause()
                    cancelCountdown()
                }
            }
        } else if (ms == null) {
            // A null ms also turns repeat off and clears sleepTime. A zero or negative ms only
            // leaves the 0 from cancelCountdown.
            setRepeat(false)
            updateState { copy(sleepTime = null) }
        }
    }

    override fun onEntryChanged(entry: MediaEntry?) {
        super.onEntryChanged(entry)
        // A null entry falls back to currentEntry. The lastStatus passed below is the latest
        // status received before this change.
        val item = entry ?: currentEntry
        analytics?.trackPlay(
            item,
            podcastsRepository,
            "episode",
            AnalyticsUtilsKt.joinWithUnderscore(item?.let { AnalyticsUtilsKt.getProgramName(it) }, item?.title),
            playerLocation(),
            lastStatus
        )
    }

    /**
     * Progress is the full player's open offset. For example, 0.5 then 1.0 tracks once, a later
     * 1.0 is ignored, and 0 re-arms tracking.
     */
    fun onProgressChanged(progress: Float) {
        updateState { copy(fullPlayerOffset = progress) }

        if (progress >= 1f && !hasCompleted) {
            hasCompleted = true
            trackPlayerScreen()
        } else if (progress == 0f) {
            hasCompleted = false
        }
    }

    private fun savePosition(episodeId: String, timeMs: Long) {
        viewModelScope.launch {
            // Runs in its own coroutine and is not awaited by callers.
            podcastsRepository?.syncPlayback(episodeId, timeMs)
        }
    }

    private fun recordDuration(episodeId: String, timeMs: Long?) {
        // Without a planId, nothing is recorded. timeMs may be null.
        subscription?.planId?.let { type ->
            viewModelScope.launch {
                podcastsRepository?.addPlayItem(episodeId, type, timeMs)
            }
        }
    }

    private fun saveProgressIfNeeded(status: MediaStatus?, episodeId: String?) {
        if (!episodeId.isNullOrBlank() && status != null) {
            // A position of 0 is never saved, so a just-started episode keeps any earlier stored
            // position.
            if(status.position > 0) {
                savePosition(episodeId, status.position)
            }
        }
    }

    private fun clearEpisodeProgress(episodeId: String) {
        subscription?.planId?.let { type ->
            viewModelScope.launch {
                // Needs a planId, as recordDuration does.
                podcastsRepository?.removePlaylistItem(episodeId, type)
            }
        }
    }

    /**
     * Leaves sleepTime at 0 rather than null, so a stopped timer differs from one cleared through
     * startCountdown(null).
     */
    private fun cancelCountdown() {
        countdownJob?.cancel()
        countdownJob = null
        updateState {
            copy(sleepTime = 0L)
        }
    }

    /**
     * Any offset below 1, such as 0.99, counts as the mini player.
     */
    private fun playerLocation(): String = if (state.fullPlayerOffset < 1f) {
        "mini_player"
    } else {
        "player"
    }

    private fun sendAutoPlay(entry: MediaEntry) {
        // Only sends analytics; no playback starts here.
        analytics?.trackEvent(
            "auto_play",
            "auto_play",
            AnalyticsUtilsKt.joinWithUnderscore(AnalyticsUtilsKt.getProgramName(entry), entry.title),
            "auto_play"
        )
    }

    private fun trackMiniPlayerDismiss() {
        analytics?.trackEvent(
            "mini_player",
            "dismiss",
            AnalyticsUtilsKt.joinWithUnderscore(currentEntry?.let { AnalyticsUtilsKt.getProgramName(it) }, currentEntry?.title),
            "mini_player"
        )
    }

    private fun trackPlayerScreen() {
        // Called from onProgressChanged once per full expansion.
        analytics?.trackView("player", mapOf<Any, Any>(AnalyticsKey.PAGE_TYPE to "index"))
    }

    private fun trackEpisodeCompleted(programName: String?, title: String?) {
        analytics?.trackEvent(
            "episode",
            "completed_episode",
            AnalyticsUtilsKt.joinWithUnderscore(programName, title),
            null
        )
    }

    /**
     * currentEntry is read at each upstream emission, so a true visibility becomes false while no
     * entry is loaded.
     */
    private inner class PlayingFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) = upstream.collect {
            collector.emit(it && currentEntry != null)
        }
    }

    private inner class DistinctEntryFlow(private val upstream: Flow<Pair<String?, Boolean>>) : Flow<Boolean> {

        /**
         * The ids are the account's token that the subscription status carries, compared
         * case-insensitively. A change of account dismisses the player, but only when both are
         * non-blank, so a blank starting lastEpisodeId keeps this check off. The
         * playing flag is emitted either way.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) = upstream.collect { (episodeId, playing) ->
            if (!lastEpisodeId.isNullOrBlank() && !episodeId.isNullOrBlank()) {
                if (!episodeId.equals(lastEpisodeId, true)) {
                    dismiss()
                    lastEpisodeId = episodeId
                }
            }
            collector.emit(playing)
        }
    }
}
