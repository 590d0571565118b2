/*
 * Connects a playback screen's view model to one media player owned by a manager object that every
 * instance shares. Player status arrives through a callback and is stored as the latest
 * entry-and-status pair in one state flow. The playback, loading, speed, time and slider flows all
 * derive from that pair and skip repeated values. Calls from the screen (seek, speed, rewind,
 * forward, entry selection) go to whatever player the manager currently returns, and each does
 * nothing while there is none. The callback is registered in init and removed in onCleared.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.core.utils.app.viewmodel.UiState
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer
import au.com.obvelix.pubapps.mediaplayer.callback.ForwardCallback
import au.com.obvelix.pubapps.mediaplayer.callback.PlaybackCallback
import au.com.obvelix.pubapps.mediaplayer.callback.RewindCallback
import au.com.obvelix.pubapps.mediaplayer.callback.SliderCallback
import au.com.obvelix.pubapps.mediaplayer.callback.SpeedCallback
import au.com.obvelix.pubapps.mediaplayer.callback.TimeCallback
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.mediaplayer.model.MediaError
import au.com.obvelix.pubapps.mediaplayer.model.MediaStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Base view model for media playback screens. Subclasses customize queue construction through
 * [buildQueue].
 */
abstract class MediaPlayerViewModel<T : UiState>(
    initState: T,
    protected val factory: MediaPlayer.Factory,
) : BaseStateViewModel<T>(initState), PlaybackCallback, TimeCallback, SliderCallback,
    SpeedCallback, RewindCallback, ForwardCallback {

    /**
     * Holds the most recent entry and status reported by the player, or null before the first
     * report; every observable flow below reads from it.
     */
    private val entryStateFlow by lazy { MutableStateFlow<Pair<MediaEntry, MediaStatus?>?>(null) }
    /**
     * Each player event is handled in a coroutine on viewModelScope, so the state flow is updated
     * before the subclass hook runs, and nothing is handled after the scope is cancelled.
     */
    private val callback by lazy {
        object : MediaPlayer.Callback {
            override fun onStatus(entry: MediaEntry, status: MediaStatus?) {
                viewModelScope.launch {
                    val data = entry to status
                    entryStateFlow.emit(data)
                    this@MediaPlayerViewModel.onStatusChanged(entry, status)
                }
            }

            override fun onError(entry: MediaEntry, error: MediaError, e: Exception?) {
                viewModelScope.launch { this@MediaPlayerViewModel.onError(entry, error, e) }
            }
        }
    }

    /**
     * Entries with a null or blank id are dropped, so the screen receives only pairs such as
     * ("a1", true), and a repeated pair is not sent twice.
     */
    override val playback: Flow<Pair<String, Boolean>> = entryStateFlow
        .filter { it?.first?.id.isNullOrBlank().not() }
        .map { it?.first?.id.orEmpty() to (it?.second?.isPlaying == true) }
        .distinctUntilChanged()

    /**
     * A missing status maps to false for both flags, so an entry with no status yet yields (id,
     * false, false).
     */
    override val isLoading: Flow<Triple<String?, Boolean, Boolean>> = entryStateFlow
        .filter { it?.first?.id.isNullOrBlank().not() }
        .map {
            Triple(
                it?.first?.id,
                it?.second?.isLoading == true,
                it?.second?.playOnReady == true,
            )
        }
        .distinctUntilChanged()

    /**
     * A null status or speed is formatted as speed 1.
     */
    private val speedText: Flow<String> = entryStateFlow.map {
        it?.second?.speed.let { speed ->
            formatSpeedText(speed)
        }
    }.distinctUntilChanged()

    // Emits (id, position, duration) only while the current entry has a known positive duration.
    private val timeProgress: Flow<Triple<String?, Long, Long>> =
        flow {
            // A null pair, a missing status or a duration of zero or less produces no emission,
            // and a missing position is sent as 0.
            entryStateFlow.collect { pair ->
                if (pair == null) return@collect
                pair.second
                    ?.duration
                    ?.takeIf { duration -> duration > 0 }
                    ?.let { duration ->
                        emit(Triple(pair.first.id, pair.second?.position ?: 0L, duration))
                    }
            }
        }.distinctUntilChanged()

    /**
     * For example, position 30000 with duration 120000 gives a fraction of 0.25f.
     */
    private val sliderProgress: Flow<Pair<String?, Float>> = timeProgress.map {
        it.first to ((it.third.takeIf { duration -> duration > 0 }?.let { duration ->
            (it.second / duration.toFloat())
        } ?: 0f))
    }.distinctUntilChanged()

    /**
     * The factory is set before anything else. If the player is already playing, its current entry
     * and status are replayed through the callback so the flows are populated at once. The
     * callback is then registered for later events.
     */
    init {
        manager.setFactory(factory)
        player?.delegate
            ?.takeIf { it.second?.isPlaying == true }
            ?.let { (entry, status) -> callback.onStatus(entry, status) }
        manager.addCallback(callback)
    }

    override fun observeSpeed(): Flow<String> = speedText

    override fun observeTime(): Flow<Triple<String?, Long, Long>> = timeProgress

    override fun observeSlider(): Flow<Pair<String?, Float>> = sliderProgress

    protected val player: MediaPlayer?
        get() = manager.getPlayer()

    protected open fun onError(entry: MediaEntry, error: MediaError, e: Exception?) {

    }

    protected open fun onStatusChanged(entry: MediaEntry, status: MediaStatus?) {

    }

    /**
     * Builds the queue that should be loaded for [target]. The default implementation holds only
     * the requested entry, if present.
     *
     * @return the ordered list of [MediaEntry] objects to play, or null or empty to play only
     * [target].
     */
    protected open fun buildQueue(target: MediaEntry?): List<MediaEntry>? = listOfNotNull(target)

    open fun loadQueue(entries: List<MediaEntry>) {
        player?.setEntries(entries)
    }

    open fun seekForward(seconds: Long = 15L) {
        player?.seekTo(TimeUnit.SECONDS.toMillis(seconds))
    }

    open fun seekBackward(seconds: Long = 15L) {
        player?.seekTo(-TimeUnit.SECONDS.toMillis(seconds))
    }

    /**
     * Whole speeds lose their decimal part, so 1.0 becomes "1" and 1.5 stays "1.5"; with no app
     * context the result is an empty string.
     */
    private fun formatSpeedText(speed: Float?): String {
        val context = TestAppContextHolder.getAppContext() ?: return ""
        val normalized = speed ?: 1f
        val text = if (abs(normalized % 1f) < 0.0001f) {
            normalized.toInt().toString()
        } else {
            normalized.toString()
        }
        return context.getString(R.string.media_speed_format, text)
    }

    fun setRepeat(enabled: Boolean) {
        player?.enabled = enabled
    }

    fun getPlaybackSpeed(): Float = player?.volume ?: 1f

    /**
     * The slider fraction is scaled by the current duration: 0.5 of 120000 gives 60000. Nothing
     * happens when the duration is unknown or zero.
     */
    override fun onSeek(progress: Float, fromUser: Boolean) {
        (entryStateFlow.value?.second?.duration)
            ?.takeIf { it > 0 }
            ?.let { ((progress * it).toLong()) }
            ?.let {
                player?.setProgress(it)
            }
    }

    open val currentEntry: MediaEntry? get() = player?.currentEntry()

    /**
     * The manager is shared across instances and outlives this view model, so the callback must be
     * removed here to stop further updates reaching it.
     */
    override fun onCleared() {
        super.onCleared()
        manager.removeCallback(callback)
    }

    override fun rewind() {
        seekBackward()
    }

    override fun forward() {
        seekForward()
    }

    /**
     * If the player's current entry matches the first queued entry's id (ignoring case), or there
     * is no target, playback resumes. Otherwise the first entry's source is selected and the queue
     * is loaded. An empty queue with no entry does nothing.
     */
    override fun onEntryChanged(entry: MediaEntry?) {
        val buildWith = buildQueue(entry)?.takeIf { it.isNotEmpty() } ?: listOfNotNull(entry)
        val targetId = buildWith.firstOrNull()
        player
            ?.currentEntry()
            ?.takeIf { item ->
                targetId
                    ?.let { item.id.equals(it.id, true) }
                    ?: true
            }
            ?.let { resume() }
            ?: let {
                buildWith
                    .takeIf { it.isNotEmpty() }
                    ?.let {
                        manager.selectKey(it.firstOrNull()?.source)
                        loadQueue(it)
                    }
            }
    }

    open fun pause() {
        player?.pause()
    }

    open fun resume() {
        player?.play()
    }

    open fun stop() {
        player?.stop()
    }

    override fun onPlaybackStopped() {
        pause()
    }

    fun isPlayerReady(): Boolean = player?.isPlaying() == true

    fun isStopped(): Boolean = player
        ?.enabled
        ?: true

    open fun isPreparing(): Boolean = player?.isReady() == true

    override fun onSpeedChanged(value: Float) {
        player?.setVolume(value)
    }

    open fun releasePlayer() {
        player?.release()
    }

    companion object {
        /**
         * Created on first use and shared by every instance of every subclass, so they all observe
         * and control the same player.
         */
        private val manager by lazy {
            PlayerManager()
        }
    }
}
