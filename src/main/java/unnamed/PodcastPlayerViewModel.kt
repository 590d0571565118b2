/*
 * Drives a podcast player screen on top of a shared base view model. Player callbacks are filtered
 * against the current entry and turned into analytics events, saved positions, playlist changes
 * and UI state. Two state flows carry a pending progress pair and an error to show. The mutable
 * fields lastStatus, lastReportedEntry and wasCompleted keep the previous callback's context, so
 * each callback compares against earlier status and then updates it. A sleep countdown runs in its
 * own coroutine, pauses playback when it reaches zero, and shares sleepTime with the completion
 * logic.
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PodcastPlayerViewModel(
    playerFactory: MediaPlayer.Factory?,
    private val analytics: AudioAnalytics?,
    private val resDelegate: ResDelegate?,
    private val subscription: Subscription?,
    private val podcastsRepository: PodcastsRepository?,
    private val playerVisibility: PlayerVisibility?,
    delegate: PaywallDelegate?
) : BaseViewModel3(
    PlayerUiState(MediaEntry("", "", "")),
    playerFactory,
    delegate,
    resDelegate,
    analytics
) {

    // Visible only while there is an entry to show.
    val playableFlow: Flow<Boolean> =
        playerVisibility?.visibilityFlow?.map { visible -> visible && currentEntry != null } ?: flowOf(false)

    /**
     * Null when there is no subscription; otherwise starts as true and keeps upstream active only
     * while collected. Mapping emits the pair's second element and, as a side effect, may reset
     * playback on an account change.
     */
    val subscriptionState: StateFlow<Boolean>? by lazy {
        subscription?.observeSubscription(viewModelScope, 500L)
            ?.distinctUntilChanged()
            ?.map { pair ->
                // Playback is reset when the subscription switches to another account.
                accountId?.takeIf(String::isNotBlank)?.let { currentId ->
                    val newId = pair.first
                    // The comparison ignores case, so "abc" replacing "ABC" causes no reset; a
                    // null or blank new id never resets either.
                    if (newId != null && newId.isNotBlank() && !newId.equals(currentId, ignoreCase = true)) {
                        clearPlayback()
                        accountId = newId
                    }
                }
                pair.second
            }
            ?.stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                true
            )
    }

    /**
     * The account change check above runs only once this holds a non-blank value.
     */
    private var accountId: String? = subscription?.accessToken

    /**
     * Pending (mediaId, position) pair written by refreshProgress and consumed and cleared by
     * observeSubscriptionPlaylist.
     */
    private val progressState by lazy { MutableStateFlow<Pair<String, Long>?>(null) }

    val progressStateFlow: StateFlow<Pair<String, Long>?>
        get() = progressState.asStateFlow()

    /**
     * Error shown to the user; set by onPlayerError and cleared when a status reports playback.
     */
    private val dismissState by lazy { MutableStateFlow<PlayerErrorUi?>(null) }

    val dismissStateFlow: StateFlow<PlayerErrorUi?>
        get() = dismissState.asStateFlow()

    private var progressJob: Job? = null
    /**
     * Entry whose first playing status has been handled; null means the next playing status is
     * treated as a new start.
     */
    private var lastReportedEntry: MediaEntry? = null
    /**
     * Status from the previous onStatusChanged call, used to detect the switch into playing and as
     * the status for progress and completion events.
     */
    private var lastStatus: MediaStatus? = null
    /**
     * Latch so that reaching the end is tracked once per play-through.
     */
    private var wasCompleted = false

    /**
     * Seeds the UI state with media the player already holds, so a recreated screen shows it at
     * once.
     */
    init {
        playerVisibility?.setPlayer(player)
        player?.currentMedia?.let { entry ->
            dispatch { copy(mediaEntry = entry) }
        }
    }

    /**
     * Does nothing when there is no repository; the sync runs in its own coroutine, so callers
     * don't wait for it.
     */
    private fun saveEpisodeProgress(episodeId: String, positionMs: Long) {
        viewModelScope.launch {
            val podcastsRepository = podcastsRepository ?: return@launch
            podcastsRepository.syncPlayback(episodeId, positionMs)
        }
    }

    fun trackMiniPlayerDismiss() {
        analytics?.trackEvent(
            "mini_player",
            "dismiss",
            PodcastMediaUtils.joinLowerCaseWithUnderscore(currentEntry?.let {
                PodcastMediaUtils.getProgramName(
                    it
                )
            }, currentEntry?.title),
            "mini_player"
        )
    }

    fun trackPlayerIndexPage() {
        analytics?.trackView(
            "player",
            mapOf(
                AnalyticsParam.PAGE_TYPE to "index"
            )
        )
    }


    /**
     * Auto play is tracked through two separate analytics calls; if any one of the three checks
     * fails, playback is cleared instead.
     */
    private fun tryAutoPlay() {
        if (isPlaying() && isReady() && canAutoPlay()) {
            currentEntry?.let(::trackAutoPlay)

            currentEntry?.let { entry ->
                analytics?.let {
                    trackAutoPlayEvent(
                        it,
                        entry
                    )
                }
            }
        } else {
            clearPlayback()
        }
    }

    fun observeSubscriptionPlaylist() {
        // Returns without work when no progress is pending or there is no plan id.
        val (mediaId, position) = progressState.value ?: return
        val playlistId = subscription?.planId ?: return
        viewModelScope.launch {
            // The pending pair is cleared before the repository calls, so one refresh is consumed
            // at most once.
            progressState.emit(null)
            podcastsRepository?.addPlaylistItem(mediaId, playlistId)
            saveEpisodeProgress(mediaId, position)
        }
    }


    fun saveMediaDuration(mediaId: String, duration: Long?) {
        val playlistId = subscription?.planId ?: return
        viewModelScope.launch {
            podcastsRepository?.addPlayItem(mediaId, playlistId, duration)
        }
    }

    /**
     * Leaves sleepTime at 0, not null; the null value has its own meaning in startCountdown.
     */
    private fun cancelProgressJob() {
        progressJob?.cancel()
        progressJob = null
        dispatch { copy(sleepTime = 0L) }
    }

    /**
     * A positive time starts a countdown, zero or a negative time only cancels it, and null turns
     * auto play off and sets sleepTime to null.
     */
    fun startCountdown(timeInMillis: Long?) {
        cancelProgressJob()
        if (timeInMillis != null && timeInMillis > 0L) {
            dispatch { copy(sleepTime = timeInMillis) }
            progressJob = viewModelScope.launch {
                var current = currentState.sleepTime
                // State is read again on every tick, so an outside change of sleepTime to 0 or
                // null stops the loop.
                while (current != null && current > 0L && isActive) {
                    delay(1000L)
                    // Counts down in whole seconds, never below zero: 1500 becomes 500, then 0
                    // after two ticks.
                    dispatch { copy(sleepTime = sleepTime?.let { (it - 1000L).coerceAtLeast(0L) }) }
                    current = currentState.sleepTime
                }
                // Pauses only when the count reached zero; a null sleepTime ends the loop without
                // pausing.
                if (current != null && current <= 0L) {
                    pause()
                    cancelProgressJob()
                }
            }
        } else if (timeInMillis == null) {
            setAutoPlay(false)
            dispatch { copy(sleepTime = null) }
        }
    }

    override fun onProgressChanged(progress: Float, isPlaying: Boolean) {
        super.onProgressChanged(progress, isPlaying)
        analytics?.let {
            // The isPlaying argument is passed on as the full player flag.
            sendProgress(
                analytics = it,
                entry = state.value.mediaEntry,
                status = lastStatus,
                isFullPlayer = isPlaying
            )
        }
    }

    fun onProgressUpdate(progress: Float) {
        dispatch { copy(progress = progress) }

        // For progress 0.5, 1.0, 1.0 one event is sent; the latch re-arms only when progress
        // returns to exactly 0.0.
        if (progress >= 1.0f && !wasCompleted) {
            wasCompleted = true
            trackPlayerIndexPage()
        } else if (progress == 0.0f) {
            wasCompleted = false
        }
    }

    override fun onPlayerError(entry: MediaEntry, error: MediaError, exception: Exception?) {
        Logger5.error(
            throwable = exception,
            message = "MediaPlayer error. Episode Id: ${entry.id}, Error: $error"
        )

        analytics?.let {
            trackError(
                analytics = it,
                entry = entry,
                error = error,
                errorMessage = exception?.message
            )
        }

        // No error UI is emitted when progress is already at the end.
        viewModelScope.takeUnless { state.value.progress >= 1.0f }?.launch {
            dismissState.emit(
                PlayerErrorUiFactory.create(
                    error,
                    exception,
                    resDelegate
                )
            )
        }
    }

    override fun onStatusChanged(entry: MediaEntry, mediaStatus: MediaStatus?) {
        super.onStatusChanged(entry, mediaStatus)

        // Statuses for a blank entry or one that is not the current entry are dropped after the
        // base class handles them.
        val validEntry: MediaEntry? = entry
            .takeUnless { it.mediaUrl.isBlank() || it.title.isBlank() }
            ?.takeIf { it.id == currentEntry?.id }

        if (validEntry == null) return

        val seekingStatus = mediaStatus?.takeIf { it.seeking }

        if (seekingStatus != null) {
            saveSeekPosition(mediaStatus = seekingStatus, mediaId = entry.id)
        } else if (lastStatus?.isPlaying != mediaStatus?.isPlaying && mediaStatus != null && mediaStatus.isPlaying) {
            analytics?.let {
                trackPlayStarted(
                    analytics = it,
                    entry = entry,
                    playStatus = mediaStatus
                )
            }
        } else {
            analytics?.let {
                trackPlayStatus(
                    analytics = it,
                    entry = entry,
                    status = mediaStatus
                )
            }
        }

        when {
            // The first playing status for an entry saves its duration; later ones check for
            // completion.
            mediaStatus != null && mediaStatus.isPlaying -> {
                if (entry.id.equals(lastReportedEntry?.id, ignoreCase = true)) {
                    mediaStatus
                        .takeIf { PodcastMediaUtils.isPlaybackComplete(it) }
                        ?.let { completedStatus ->
                            analytics?.let {
                                trackCompleted(
                                    analytics = it,
                                    entry = entry,
                                    status = completedStatus
                                )
                            }

                            // A null sleepTime comes from startCountdown(null); it becomes 0 here
                            // once the episode completes.
                            if (currentState.sleepTime == null) {
                                dispatch { copy(sleepTime = 0L) }
                            }

                            markPlayed(mediaId = entry.id)
                            lastReportedEntry = null
                            // Runs after markPlayed, and clears playback when auto play is not
                            // possible.
                            tryAutoPlay()
                        } ?: run {
                        // Seeking statuses were already saved above, so this avoids saving the
                        // same position twice.
                        mediaStatus.takeIf { !it.seeking }
                            ?.let { nonSeekingStatus ->
                                saveSeekPosition(
                                    mediaStatus = nonSeekingStatus,
                                    mediaId = entry.id
                                )
                            }
                    }
                } else {
                    saveMediaDuration(mediaId = entry.id, duration = mediaStatus.duration)
                    lastReportedEntry = entry
                }
            }

            // Any other status, such as a paused one, saves the position.
            mediaStatus == null || mediaStatus.seeking -> Unit
            else -> saveSeekPosition(mediaStatus = mediaStatus, mediaId = entry.id)
        }

        // Only entries that passed the checks above reach the UI state.
        dispatch { copy(mediaEntry = entry) }

        if (mediaStatus != null && mediaStatus.isPlaying) {
            dismissState.value = null
        }
        // Stored last so every comparison above sees the previous status.
        lastStatus = mediaStatus

        playerVisibility?.setVisible(currentEntry != null && mediaStatus != null)
    }

    /**
     * An entry still being reported gets a completion event with the last status before reset.
     */
    fun clearPlayback(trackDismiss: Boolean = false) {
        lastReportedEntry?.let { entry ->
            analytics?.let {
                trackCompleted(
                    analytics = it,
                    entry = entry,
                    status = lastStatus
                )
            }
        }
        lastReportedEntry = null
        onReset()
        if (trackDismiss) {
            trackMiniPlayerDismiss()
        }
    }

    override fun onPaused() {
        super.onPaused()
        analytics?.let {
            sendProgress(
                analytics = it,
                entry = state.value.mediaEntry,
                status = lastStatus,
                isFullPlayer = null
            )
        }
    }

    override fun onEntriesChanged(entries: List<MediaEntry>) {
        // Forces the next playing status to be treated as a fresh start for the new list.
        lastReportedEntry = null
        super.onEntriesChanged(entries)
    }

    override fun onResumed() {
        super.onResumed()
        analytics?.let {
            sendProgress(
                analytics = it,
                entry = state.value.mediaEntry,
                status = lastStatus,
                isFullPlayer = null
            )
        }
    }

    override fun onReset() {
        lastReportedEntry = null
        playerVisibility?.setVisible(false)
        super.onReset()
    }

    override fun onCurrentEntryChanged(entry: MediaEntry?) {
        // A null entry falls back to the current entry, so the base class never receives a null
        // here unless both are null.
        super.onCurrentEntryChanged(entry ?: currentEntry)
    }

    private fun saveSeekPosition(mediaStatus: MediaStatus?, mediaId: String?) {
        // Positions of zero or less are not saved, so a status at the very start leaves stored
        // progress unchanged.
        if (mediaId.isNullOrBlank() || mediaStatus == null) return

        mediaStatus.position.takeIf { it > 0L }
            ?.let { saveEpisodeProgress(episodeId = mediaId, positionMs = it) }
    }


    fun hideWithDelay() {
        playerVisibility?.setLatency(200L)
    }


    /**
     * Only acts once a status has been seen: marks the entry played, tries auto play, then stores
     * the entry id and last position as pending progress.
     */
    fun refreshProgress() {
        if (lastStatus != null) {
            markPlayed(state.value.mediaEntry.id)
            tryAutoPlay()
            lastStatus?.let { status ->
                val entryId = state.value.mediaEntry.id
                val position = status.position
                // Reads the entry id after tryAutoPlay, which may have cleared playback.
                progressState.tryEmit(entryId to position)
            }
        }
    }

    fun trackAutoPlay(entry: MediaEntry) {
        analytics?.trackEvent(
            "auto_play",
            "auto_play",
            PodcastMediaUtils.joinLowerCaseWithUnderscore(
                PodcastMediaUtils.getProgramName(entry),
                entry.title
            ),
            "auto_play"
        )
    }

    /**
     * Removes the entry from the plan's playlist; does nothing without a plan id.
     */
    fun markPlayed(mediaId: String) {
        val playlistId = subscription?.planId ?: return
        viewModelScope.launch {
            podcastsRepository?.removePlaylistItem(
                mediaId = mediaId,
                planId = playlistId
            )
        }
    }

    companion object
}
