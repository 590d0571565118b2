/*
 * Drives playback through a media3 MediaController bound to MediaService and reports MediaStatus
 * to the base class's callbacks, as one shared instance. setEntries loads items into a connected
 * controller; otherwise it tears everything down, stores the entries in pendingEntries and builds
 * a controller asynchronously. Once that future completes, the listener is attached and the stored
 * entries are replayed. PlayerListener reacts to player events by restarting a once-a-second
 * main-thread ticker that calls updateState, which notifies when the status changes or every 200
 * ms; seekPending, seekFromListener and positionMs carry seek information from listener events
 * into the next status.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken

import au.com.obvelix.pubapps.mediaplayer.MediaPlayer
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.mediaplayer.model.MediaError
import au.com.obvelix.pubapps.mediaplayer.model.MediaStatus
import au.com.obvelix.pubapps.mediaplayer.model.mediaEntry
import au.com.obvelix.pubapps.mediaplayer.model.mediaItem
import au.com.obvelix.pubapps.mediaplayer.service.MediaService

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors

import java.util.concurrent.TimeUnit

class SessionMediaPlayer private constructor(context: Context) : MediaPlayer(context) {

    private val serviceIntent by lazy { createServiceIntent(appContext) }

    private var controller: MediaController? = null
    private var controllerFuture: ListenableFuture<MediaController>? = null

    private val mainHandler = Handler(Looper.getMainLooper())
    private var lastUpdateMillis: Long = 0

    private var pendingEntries: List<MediaEntry>? = null
    private var connecting: Boolean = false

    /**
     * Lazy so one listener object serves both addListener and removeListener, since removal only
     * works with the same instance that was added.
     */
    private val playerListener: PlayerListener by lazy { newPlayerListener() }
    private var currentStatus: Pair<MediaEntry, MediaStatus?>? = null

    // Refreshes the playback status every second while posted
    private val progressRunnable = object : Runnable {
        override fun run() {
            updateState()
            // Reposts itself 1 s later, so the chain keeps running until startProgressTicker or
            // postUpdate removes it from the handler.
            mainHandler.postDelayed(this, TimeUnit.SECONDS.toMillis(1))
        }
    }

    /**
     * Set by seek-like position discontinuities, reported in the next notified status, then
     * cleared.
     */
    private var seekPending = false
    /**
     * Marks a seek started by the item-transition handler, so the next discontinuity is not
     * treated as a seek.
     */
    private var seekFromListener = false
    private var positionMs = 0L

    override fun currentEntry(): MediaEntry? = controller?.currentMediaItem?.mediaEntry

    override fun isPlaying(): Boolean {
            controller?.run {
                if (isConnected && hasNextMediaItem()) return true
            }
            return false
        }

    override fun isBuffering(): Boolean = controller?.playbackState == Player.STATE_BUFFERING

    override fun stop() {
        controller?.stop()
    }

    override val delegate: Pair<MediaEntry, MediaStatus?>?
        get() = currentStatus

    override val volume: Float
        get() = controller?.playbackParameters?.speed ?: 1f

    override fun isReady(): Boolean {
        controller?.run {
            if (isConnected && hasNextMediaItem()) {
                seekToNext()
                return true
            }
        }
        return false
    }

    /**
     * When nothing is playing or loading, no player event will follow, so the status is pushed
     * right away.
     */
    override fun pause() {
        controller?.run {
            if (isPlaying || isLoading) {
                pause()
                return
            }
        }
        updateState()
    }

    override fun setEntries(entries: List<MediaEntry>) {
        super.setEntries(entries)
        // Resets seek tracking so state from the old list cannot leak into the first status of the
        // new one.
        positionMs = 0L
        seekPending = false

        val currentController = controller
        if (currentController != null && currentController.isConnected) {
            // Clearing the stored status forces updateState to notify for the new list, since the
            // pair will differ.
            setCurrentStatus(null)
            val items = entries
                .map { it.mediaItem }
            // Starts at index 0, at the first entry's startPosMs, or at 0 ms for an empty list.
            currentController.setMediaItems(items, 0, entries.firstOrNull()?.startPosMs ?: 0L)
            currentController.prepare()
            currentController.play()
        } else {
            // releaseAll clears connecting, so connect below starts a new build even if one was
            // pending.
            releaseAll()
            pendingEntries = entries
            connect()
        }
    }

    override fun play() {
        controller?.run {
            if (!isPlaying) {
                play()
                return
            }
        }
        updateState()
    }

    override fun seekTo(position: Long) {
        controller?.run {
            // position is an offset: at 10_000 ms, seekTo(-5_000) lands at 5_000 ms.
            seekTo(currentPosition + position)
        }
    }

    override fun setProgress(position: Long) {
        controller?.run {
            // A zero or unknown duration makes the call a no-op; otherwise the position is
            // clamped, e.g. 75_000 with duration 60_000 seeks to 60_000, and -1 seeks to 0.
            if (duration > 0) {
                val safePosition = position.coerceAtLeast(0L).coerceAtMost(duration)
                seekTo(safePosition)
            }
        }
    }

    override fun setVolume(speed: Float) {
        controller?.run {
            setPlaybackSpeed(speed)
        }
        mainHandler.post { updateState() }
    }

    /**
     * Keeps the released controller referenced; postUpdate(true) stops the ticker, then sends a
     * final status and nulls the field.
     */
    override fun release() {
        controller?.let {
            it.stop()
            it.release()
        }
        postUpdate(true)
    }

    fun releaseAll() {
        release()
        // Listener removal runs while controller is still referenced, because disconnectController
        // clears it only on a later main-loop turn.
        removeControllerListener()
        controllerFuture?.run { MediaController.releaseFuture(this) }
        connecting = false
        serviceIntent?.let {
            appContext?.stopService(it)
        }
    }

    private fun createServiceIntent(context: Context?): Intent? {
        val ctx = context ?: return null
        return Intent(ctx, MediaService::class.java)
    }

    private fun connect() {
        val ctx = appContext ?: return
        // Stops a second controller build while one is pending; connecting is reset once the
        // build completes, fails or is released.
        if (connecting) return

        val sessionToken = SessionToken(ctx, ComponentName(ctx, MediaService::class.java))
        connecting = true
        val controllerFuture: ListenableFuture<MediaController> =
            MediaController.Builder(ctx, sessionToken).buildAsync()
        // directExecutor runs attachController on whichever thread completes the future.
        controllerFuture.addListener(
            { attachController(controllerFuture) },
            MoreExecutors.directExecutor()
        )
        this.controllerFuture = controllerFuture
    }

    /**
     * get() does not block here because it runs after completion; on failure the method returns
     * before assigning, so controller keeps its previous value.
     */
    private fun attachController(future: ListenableFuture<MediaController>) {
        controller = try {
            future.get()
        } catch (e: Exception) {
            connecting = false
            return
        }
        onControllerReady()
    }

    private fun onControllerReady() {
        connecting = false
        addControllerListener()

        pendingEntries?.takeIf { it.isNotEmpty() }?.let { pending ->
            setEntries(pending)
        }
    }

    private fun disconnectController(clear: Boolean) {
        // A last status is sent before the reference is dropped, because updateState returns early
        // when there is no controller.
        updateState()
        if (clear) controller = null
    }

    private fun newPlayerListener(): PlayerListener {
        return PlayerListener(this)
    }

    private fun addControllerListener() {
        controller?.addListener(playerListener)
    }

    private fun removeControllerListener() {
        controller?.removeListener(playerListener)
    }

    private fun updateState(state: Int? = null, position: Long? = null) {
        // Nothing is built without callbacks or a controller.
        if (callbacks.isEmpty()) return
        val c = controller ?: return

        val item = currentEntry()
        // With no current item, the last known entry gets a null status once, then the stored
        // status is cleared so later calls stay silent.
        if (item == null) {
            delegate?.let {
                notifyStatus(it.first, null)
                setCurrentStatus(null)
            }
            return
        }

        val stateValue = state ?: c.playbackState
        // READY, ENDED and BUFFERING count as active, and only then is the player's duration
        // trusted.
        val active = stateValue == Player.STATE_READY
                || stateValue == Player.STATE_ENDED
                || stateValue == Player.STATE_BUFFERING

        val playingValue = c.isPlaying
        val playWhenReadyValue = c.playWhenReady

        val playerPosition = position ?: c.currentPosition

        // An inactive or non-positive duration falls back to the previous status's duration for
        // the same entry, e.g. 60_000 ms stays reported while the player is idle.
        val playerDuration = c.duration.takeIf { active && it > 0 }
        val duration = playerDuration
            ?: delegate?.takeIf { it.first == item }?.second?.duration

        val speedValue = c.playbackParameters.speed
        val seekingValue = seekPending

        val status = MediaStatus(
            stateValue,
            playingValue,
            playWhenReadyValue,
            playerPosition,
            duration,
            speedValue,
            seekingValue
        )

        val pair = item to status
        // Notifies on any change, or re-sends an unchanged status once 200 ms have passed: an
        // identical status 150 ms after the last is dropped, while at 250 ms it goes out.
        // seekPending clears only after being reported.
        if (delegate != pair || System.currentTimeMillis() - lastUpdateMillis >= 200L) {
            setCurrentStatus(pair)
            notifyStatus(pair.first, pair.second)
            lastUpdateMillis = System.currentTimeMillis()
            seekPending = false
        }
    }

    inner class PlayerListener(private val session: SessionMediaPlayer) : Player.Listener {

        /**
         * When playback stops, postUpdate(false) cancels the ticker and queues one final status
         * without dropping the controller.
         */
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            session.startProgressTicker()
            if (isPlaying) session.startProgressTicker() else session.postUpdate(false)
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            super.onMediaItemTransition(mediaItem, reason)

            // On reason 1, playWhenReady is aligned with the base class's enabled flag.
            if (reason == 1
                && (controller?.getPlayWhenReady() != session.enabled)
            ) {
                controller?.playWhenReady = session.enabled
            }

            // Only reasons 1 and 2, for an item with a start position in its extras, lead to a
            // seek.
            if (mediaItem == null || reason !in setOf(1, 2)) return

            with(mediaItem) {
                // A negative start position is clamped to 0; missing metadata, extras or position
                // returns without seeking.
                val startPosMs = mediaMetadata
                    ?.extras
                    ?.let { with(MediaEntry) { it.startPosMs } }
                    ?.coerceAtLeast(0L) ?: return

                // Flagged first, so the discontinuity this seek causes neither marks seekPending
                // nor moves positionMs.
                seekFromListener = true
                controller?.seekTo(startPosMs)
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            super.onPlayWhenReadyChanged(playWhenReady, reason)
            session.startProgressTicker()
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)

            if (playbackState == Player.STATE_ENDED
                && (controller?.getPlayWhenReady() != session.enabled)
            ) {
                controller?.playWhenReady = session.enabled
            }
            session.startProgressTicker()
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            session.reportError(error)
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            super.onPositionDiscontinuity(oldPosition, newPosition, reason)
            // Update playback status when seeking
            if (newPosition.positionMs != session.positionMs && !session.seekFromListener) {
                session.positionMs = newPosition.positionMs
                // Seek, seek adjustment and skip count as seeks; any other reason with a new
                // position clears the flag.
                session.seekPending = reason == Player.DISCONTINUITY_REASON_SEEK
                        || reason == Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT
                        || reason == Player.DISCONTINUITY_REASON_SKIP
            }
            // Reset on every discontinuity, so a listener-started seek suppresses only the first
            // one after it.
            session.seekFromListener = false

            session.startProgressTicker()
        }
    }

    /**
     * Removing first keeps a single ticker chain; the post runs an immediate update, which then
     * repeats each second.
     */
    private fun startProgressTicker() {
        mainHandler.run {
            removeCallbacks(progressRunnable)
            post(progressRunnable)
        }
    }

    private fun reportError(error: PlaybackException) {
        // Errors that arrive with no current entry are dropped.
        currentEntry()?.mediaItem
            ?.mediaEntry?.let {
                notifyError(it, error.toMediaError(), error)
            }
    }

    /**
     * Only connection failure, timeout and missing file map to specific errors; every other code
     * becomes Unknown.
     */
    private fun PlaybackException.toMediaError(): MediaError {
        return when (errorCode) {
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED -> MediaError.Offline
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> MediaError.Timeout
            PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND -> MediaError.NotFound
            else -> MediaError.Unknown
        }
    }

    private fun postUpdate(fromRelease: Boolean) {
        mainHandler.run {
            removeCallbacks(progressRunnable)
            // With true, controller is cleared after the final update; with false, it is kept.
            post { disconnectController(fromRelease) }
        }
    }

    fun setCurrentStatus(status: Pair<MediaEntry, MediaStatus?>?) {
        currentStatus = status
    }


    companion object {

        @Volatile
        private var instance: SessionMediaPlayer? = null

        fun getOrCreate(context: Context): SessionMediaPlayer {
            return instance ?: synchronized(this) {
                instance ?: SessionMediaPlayer(context).also { instance = it }
            }
        }
    }
}
