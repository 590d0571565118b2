/*
 * Adapts the app's MediaPlayer interface to a media3 MediaController bound to MediaService, so
 * playback itself runs in that service. setEntries either hands items to a connected controller,
 * or releases the old one, keeps the entries as pending and connects asynchronously, after which
 * onControllerConnected feeds them back through setEntries. A PlayerListener reacts to controller
 * events by posting progressRunnable on the main looper. That runnable calls updateStatus every
 * second to build a MediaStatus, cache it in status and notify callbacks. stop posts a final
 * update that also drops the controller reference, and getInstance hands out one shared instance.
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

/**
 * A [MediaPlayer] adapter that controls a media playback <b>remotely</b> in a [MediaService].
 *
 * Under the hood this class is a wrapper of a [MediaController] that sends relevant messages to a [MediaService].
 *
 * Media items passed to [setEntries] while the controller is not connected are kept and set once it connects.
 * To stop the service and release its resources, call **[release]**.
 */
class MediaControllerPlayer private constructor(context: Context) : MediaPlayer(context) {

    /**
     * Built on first use; null when there is no context, in which case release does not try to
     * stop the service.
     */
    private val serviceIntent by lazy { createServiceIntent(context) }
    private var controller: MediaController? = null
    private var controllerFuture: ListenableFuture<MediaController>? = null
    /**
     * Guards against building a second controller while buildAsync is outstanding; cleared on both
     * success and failure.
     */
    private var connecting = false
    /**
     * Entries kept until the controller connects; onControllerConnected passes them, if non-empty,
     * back to setEntries.
     */
    private var pendingEntries: List<MediaEntry>? = null

    private val handler = Handler(Looper.getMainLooper())

    private val listener by lazy { PlayerListener() }
    /**
     * Time of the last notify; an unchanged status is still re-sent once 200 ms have passed, so
     * each one-second tick reports.
     */
    private var lastUpdateMillis = 0L
    private var status: Pair<MediaEntry, MediaStatus?>? = null
    /**
     * Set after a user seek or skip discontinuity, carried into the next MediaStatus, and reset
     * once that status is notified.
     */
    private var skipNextUpdate = false
    private var ignoringDiscontinuity = false // Ignore discontinuities caused by a seek
    /**
     * Position of the last accepted discontinuity; a later one landing on the same position counts
     * as a no-op.
     */
    private var lastPositionMs = 0L

    private fun addControllerListener() {
        controller?.addListener(listener)
    }

    private fun createServiceIntent(context: Context?): Intent? {
        return if (context != null) Intent(context, MediaService::class.java) else null
    }

    override val currentEntry: MediaEntry?
        get() {
            return controller?.currentMediaItem?.mediaEntry
        }

    private fun connectController() {
        // Nothing happens without a context or while a connection is already in progress.
        context?.takeIf { !connecting }?.let { context ->
            val sessionToken = SessionToken(context, ComponentName(context, MediaService::class.java))
            connecting = true
            MediaController.Builder(context, sessionToken).buildAsync().apply {
                // With the direct executor this runs on whichever thread completes the future;
                // get() throws on a failed connection, and resetting connecting lets a later
                // setEntries retry.
                addListener({
                    try {
                        controller = get()
                    } catch (e: Exception) {
                        connecting = false
                        return@addListener
                    }
                    onControllerConnected()
                }, MoreExecutors.directExecutor())
                controllerFuture = this@apply
            }
        }
    }

    override fun getBackend(): Pair<MediaEntry, MediaStatus?>? {
        return status
    }

    override fun hasNext(): Boolean {
        // The comparison with true turns a null controller into false.
        return controller?.run { isConnected && hasNextMediaItem() } == true
    }

    override fun skipToNext(): Boolean {
        return controller?.run {
            if (isConnected && hasNextMediaItem()) {
                seekToNext()
                true
            } else false
        } ?: false
    }

    override fun getSpeed(): Float {
        // Normal speed is assumed when there is no controller.
        return controller?.playbackParameters?.speed ?: 1f
    }

    override fun pause() {
        // Pausing an active player leaves reporting to the listener callbacks; otherwise nothing
        // changes, so the current status is reported at once.
        controller?.takeIf { it.isPlaying || it.isLoading }?.let {
            it.pause()
            return
        }
        updateStatus()
    }

    override fun play() {
        // Same pattern as pause: play only when not already playing, else just report the status.
        controller?.takeIf { !it.isPlaying }?.let {
            it.play()
            return
        }
        updateStatus()
    }

    override fun setEntries(entries: List<MediaEntry>) {
        super.setEntries(entries)
        lastPositionMs = 0L
        skipNextUpdate = false
        // The cached status is cleared so the first update for the new list always differs and
        // cannot reuse the old entry's duration; playback starts at index 0, e.g. startPosMs 30000
        // begins 30 s in.
        controller?.takeIf { it.isConnected }?.let { controller ->
            setStatus(null)
            val mediaItems = entries.map { it.mediaItem }
            controller.setMediaItems(mediaItems, 0, entries.firstOrNull()?.startPosMs ?: 0L)
            controller.prepare()
            controller.play()
            return
        }
        // Without a connected controller the old one and the service are torn down, the entries
        // are stored, and the connect callback re-enters setEntries on the connected path.
        release()
        pendingEntries = entries
        connectController()
    }

    override fun seekBy(offsetMs: Long) {
        controller?.run { seekTo(currentPosition + offsetMs) }
    }

    override fun seekTo(positionMs: Long) {
        controller?.let { controller ->
            if (controller.duration > 0) {
                // Skipped while duration is unknown or zero; e.g. with duration 60000, -500
                // becomes 0 and 90000 becomes 60000.
                controller.seekTo(positionMs.coerceAtLeast(0L).coerceAtMost(controller.duration))
            }
        }
    }

    override fun setSpeed(speed: Float) {
        controller?.setPlaybackSpeed(speed)
        // Posted rather than called directly, so the status is read on the main thread in a later
        // loop pass.
        handler.post { updateStatus() }
    }

    private fun onControllerConnected() {
        connecting = false
        // The listener is attached before the pending entries are set, so events they trigger are
        // seen.
        addControllerListener()
        pendingEntries
            ?.takeIf { it.isNotEmpty() }
            ?.let { entries ->
                setEntries(entries)
            }
    }

    /**
     * Releases the media controller and stops the media service.
     */
    fun release() {
        stop()
        removeControllerListener()
        // Releases the controller, or abandons the pending connection if it has not finished.
        controllerFuture?.let { MediaController.releaseFuture(it) }
        serviceIntent?.let { intent -> context?.stopService(intent) }
    }

    override fun stop() {
        controller?.run {
            stop()
            release()
        }
        // Schedules one last status report, after which the controller reference is cleared.
        postUpdate(true)
    }

    private fun removeControllerListener() {
        controller?.removeListener(listener)
    }

    fun setStatus(value: Pair<MediaEntry, MediaStatus?>?) {
        status = value
    }

    private fun schedulePlaybackUpdate() {
        val updateRunnable = progressRunnable
        // Removing before posting keeps a single progressRunnable chain; otherwise each event
        // would start another one-second loop.
        handler.removeCallbacks(updateRunnable)
        handler.post(updateRunnable)
    }

    private fun postUpdate(releaseController: Boolean) {
        val updateRunnable = progressRunnable
        // Stops the periodic loop, then posts a single report that optionally drops the
        // controller.
        handler.removeCallbacks(updateRunnable)
        handler.post { releaseControllerIfNeeded(releaseController) }
    }

    // Refreshes the status every second while posted
    private val progressRunnable: Runnable = object : Runnable {
        override fun run() {
            updateStatus()
            // Reposts itself, so the loop runs until removeCallbacks cancels it.
            handler.postDelayed(this, TimeUnit.SECONDS.toMillis(1))
        }
    }

    private fun updateStatus(playWhen: Int? = null, progressMs: Long? = null) {
        // No listeners means nothing to build or send.
        if (callbacks.isEmpty()) {
            return
        }
        controller?.run {
            currentEntry?.let { currentEntry ->
                val playWhenState = playWhen ?: playbackState
                val prepared = playWhenState == Player.STATE_READY
                    || playWhenState == Player.STATE_ENDED
                    || playWhenState == Player.STATE_BUFFERING
                val playing = isPlaying
                val playWhenReady = playWhenReady
                val progress = progressMs ?: currentPosition
                // Uses the controller's duration only when prepared and positive, else falls back
                // to the cached duration if the cached status belongs to the same entry, e.g.
                // after dropping to STATE_IDLE.
                val localDuration = duration.takeIf { prepared && it > 0 }
                    ?: getBackend()?.run { if (first == currentEntry) second?.duration else null }
                val speed = playbackParameters.speed
                var newValue = currentEntry to MediaStatus(
                    playWhenState,
                    playing,
                    playWhenReady,
                    progress,
                    localDuration,
                    speed,
                    skipNextUpdate
                )

                // Notifies when the new pair differs from the cached one, or when at least 200 ms
                // have passed since the last notify.
                if (getBackend() != newValue || System.currentTimeMillis() - lastUpdateMillis >= 200L) {
                    setStatus(newValue)
                    notifyStatus(newValue.first, newValue.second)
                    lastUpdateMillis = System.currentTimeMillis()
                    skipNextUpdate = false
                }
            } ?: run {
                // With no current item, a null status is sent once for the last known entry and
                // the cache is cleared.
                getBackend()?.let {
                    notifyStatus(it.first, null)
                    setStatus(null)
                }
            }
        }
    }

    private fun handlePlayerError(error: PlaybackException) {
        // Errors are reported against the current entry; with no current entry nothing is
        // reported.
        currentEntry?.mediaItem?.mediaEntry?.let { entry ->
            notifyError(entry, error.toMediaError(), error)
        }
    }

    /**
     * Only three I/O error codes get specific values; every other code becomes Unknown.
     */
    private fun PlaybackException.toMediaError() = when (errorCode) {
        PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND -> MediaError.NotFound
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> MediaError.Timeout
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED -> MediaError.Offline
        else -> MediaError.Unknown
    }

    private inner class PlayerListener : Player.Listener {

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            super.onPlayWhenReadyChanged(playWhenReady, reason)
            schedulePlaybackUpdate()
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, mediaItemTransitionReason: Int) {
            super.onMediaItemTransition(mediaItem, mediaItemTransitionReason)

            if (mediaItemTransitionReason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
                // On automatic advance, playWhenReady is brought in line with the base class's
                // isEnabled.
                if (controller?.playWhenReady != isEnabled) controller?.playWhenReady = isEnabled
            }

            // For automatic or seek transitions, the item's start position from its extras is
            // applied, clamped to 0, and the resulting discontinuity is flagged to be ignored.
            mediaItem?.let { it ->
                if (mediaItemTransitionReason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO ||
                    mediaItemTransitionReason == Player.MEDIA_ITEM_TRANSITION_REASON_SEEK
                ) {
                    it
                } else null
            }?.mediaMetadata?.extras?.let { MediaEntry.getStartPosMs(it) }?.coerceAtLeast(0L)?.let { newPos ->
                ignoringDiscontinuity = true
                controller?.seekTo(newPos)
            }
        }

        override fun onPlaybackStateChanged(playWhen: Int) {
            super.onPlaybackStateChanged(playWhen)
            if (playWhen == Player.STATE_ENDED) {
                // When playback ends, playWhenReady is likewise aligned with isEnabled.
                if (controller?.playWhenReady != isEnabled) controller?.playWhenReady = isEnabled
            }
            schedulePlaybackUpdate()
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            // When playback stops, postUpdate(false) ends the one-second loop after a final report
            // but keeps the controller.
            schedulePlaybackUpdate()
            if (isPlaying) {
                schedulePlaybackUpdate()
            } else {
                postUpdate(false)
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            handlePlayerError(error)
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            super.onPositionDiscontinuity(oldPosition, newPosition, reason)
            val position = newPosition.positionMs
            // A discontinuity at the same position, or one caused by the start-position seek, only
            // resets the flag.
            if (position == lastPositionMs || ignoringDiscontinuity) {
                // ignore no-op discontinuity and those caused internally by us
                ignoringDiscontinuity = false
            } else {
                lastPositionMs = position
                skipNextUpdate = reason == Player.DISCONTINUITY_REASON_SEEK ||
                        reason == Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT ||
                        reason == Player.DISCONTINUITY_REASON_SKIP
                ignoringDiscontinuity = false
            }
            schedulePlaybackUpdate()
        }
    }

    companion object {

        @Volatile
        private var instance: MediaControllerPlayer? = null

        /**
         * Double-checked locking over a volatile field; only the first call's context is used, and
         * later contexts are ignored.
         */
        fun getInstance(context: Context) = instance ?: synchronized(this) {
            instance ?: MediaControllerPlayer(context).also { instance = it }
        }
    }

    private fun releaseControllerIfNeeded(releaseController: Boolean) {
        updateStatus()
        // Only stop passes true; pauses keep the controller for reuse.
        if (releaseController) {
            controller = null
        }
    }
}
