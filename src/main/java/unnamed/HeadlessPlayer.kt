/*
 * Drives playback of a list of MediaEntry items through a PlayerView that is created on demand
 * inside the current Activity's content view, with zero size and showUserInterface off. setEntries
 * or isReady picks an entry, and startPlayback loads PlayerSettings into the view and arms a
 * five-second load timeout. The view reports back through HeadlessEventListener into handleEvent,
 * which drops events for other content and lets consumeEvent handle special event types. It then
 * maps the view's settings to a MediaStatus and passes it on with notifyStatus. currentEntry,
 * lastStatus, lastSettings and the pending timeout are shared by these callbacks and the public
 * controls, and release clears all of them and tears the view down.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import au.com.obvelix.pubapps.core.network.Network
import au.com.obvelix.pubapps.core.utils.app.lifecycle.ActivityLifecycleObserver
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.mediaplayer.model.MediaError
import au.com.obvelix.pubapps.mediaplayer.model.MediaStatus
import io.beyondwords.player.EventListener
import io.beyondwords.player.PlayerEvent
import io.beyondwords.player.PlayerSettings
import io.beyondwords.player.PlayerView
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * A headless [MediaPlayer] that creates a [PlayerView] once an Activity
 * is available and destroys it when playback stops.
 *
 * The view lifecycle is:
 *   - [setEntries] → create PlayerView, attach to current Activity, configure & play
 *   - [release]    → stop playback, destroy PlayerView, remove from parent
 */
class HeadlessPlayer(context: Context? = TestAppContextHolder.getAppContext()) : MediaPlayer(context), ActivityLifecycleObserver {

    companion object
    /**
     * Filled by setEntries; entryIndex points into it and is -1 while the list is empty or after
     * release, so getIndexedEntry then returns null.
     */
    private var entryList: List<MediaEntry> = emptyList()
    private var entryIndex: Int = -1

    /**
     * The entry whose events handleEvent accepts; while null, events for any content id pass the
     * filter.
     */
    private var currentEntry: MediaEntry? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Held so cancelTimeout can remove the posted runnable from mainHandler before it fires.
     */
    var pendingTimeout: Runnable? = null
    /**
     * Set by buildStatus and read by isBuffering, pause and reportError; whether it is null
     * decides how IdentifiersChanged maps in mapPlaybackState.
     */
    var lastStatus: MediaStatus? = null
    /**
     * Settings from the last accepted event; seekTo offsets from its currentTime, so seeking does
     * nothing until an event has been accepted.
     */
    var lastSettings: PlayerSettings? = null

    /**
     * Read from the headless_project_id resource on first use; it is null when the player has no
     * context, which makes setEntries throw.
     */
    private val projectId: Int? by lazy(LazyThreadSafetyMode.NONE) {
        context?.resources?.getInteger(R.integer.headless_project_id)
    }
    private var playerView: PlayerView? = null

    /** Tracks the Activity the [playerView] is currently attached to. */
    private var activityRef: WeakReference<Activity> = WeakReference<Activity>(null)

    /**
     * Registers this as an Activity lifecycle observer so that onActivityResumed can move the view
     * between Activities.
     */
    init {
        context?.addActivityLifecycleCallbacks(this)
    }

    // ── PlayerView lifecycle ────────────────────────────────────────────────────

    /**
     * Attaches this view to [activity]'s content view, if not already attached there.
     */
    private fun PlayerView.attachToActivity(activity: Activity) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val currentParent = parent as? ViewGroup

        // Zero width and height, so the view takes no space in the content layout.
        val lp = ViewGroup.MarginLayoutParams(0, 0)
        // When the view is already in the content view, only its layout params are corrected,
        // which avoids a remove and re-add.
        if (currentParent == content) {
            if (layoutParams !is ViewGroup.MarginLayoutParams) {
                layoutParams = lp
            }
            return
        }

        // A view can have only one parent, so it is detached from any other parent before being
        // added.
        currentParent?.removeView(this)
        content.addView(this, lp)
    }

    /**
     * Releases the [playerView], removes it from the view hierarchy and clears the reference.
     */
    private fun releaseView() {
        playerView?.n()
        playerView?.removeFromParent()
        playerView = null
        // Cleared so that the next ensurePlayerView falls back to the app's current Activity.
        activityRef.clear()
    }

    private fun cancelTimeout() {
        pendingTimeout?.let { mainHandler.removeCallbacks(it) }
        pendingTimeout = null
    }

    private fun getIndexedEntry(): MediaEntry? = entryList.getOrNull(entryIndex)

    private fun View.removeFromParent() {
        val parent = this.parent
        if (parent != null) {
            val vg = parent as? ViewGroup
            vg?.removeView(this)
        }
    }

    // ── Helpers ────────────────────────────────────────────────────────────────

    /**
     * Creates a new PlayerView attached to the current Activity, replacing any existing one.
     * Returns the existing view if no Activity is available.
     */
    private fun ensurePlayerView(): PlayerView? {
        // Prefers the Activity of the last view, then the app's current Activity; with neither, no
        // new view is made and the existing one (possibly null) is returned, so startPlayback then
        // loads nothing.
        var activity = activityRef.get()
        if (activity == null) {
            activity = appContext?.currentActivity
            if (activity == null) return playerView
        }

        // Replace any existing view with a fresh one
        playerView?.n()
        playerView?.removeFromParent()
        // A fresh view replaces the old one, which is released and detached here.
        playerView = PlayerView(activity)
        activityRef = WeakReference(activity)

        playerView?.apply {
            attachToActivity(activity)
            // attachToActivity returns early when the Activity has no content view, so the
            // listener is registered only on a view that was actually attached.
            if (parent != null) {
                o(eventListener)
                j(eventListener)
            }
        }

        return playerView
    }

    /**
     * Matches the content id against entryList ignoring case; otherwise builds an entry from the
     * settings, e.g. contentId "abc" with no title gives title "abc" and an empty media URL when
     * nothing is loaded; a null id gives null.
     */
    private fun resolveEntry(settings: PlayerSettings): MediaEntry? =
        entryList.firstOrNull { it.id.equals(settings.contentId, ignoreCase = true) } ?: settings.contentId?.let { id ->
            MediaEntry(
                id = id,
                title = settings.playerTitle ?: id,
                mediaUrl = settings.loadedMedia?.url.orEmpty(),
                thumbnailUrl = settings.content?.firstOrNull()?.imageUrl
            )
        }

    /**
     * Online, an Offline failure is reported as Timeout; any other error is kept.
     */
    private fun resolveError(error: MediaError): MediaError = if (error == MediaError.Offline && network.isConnected()) MediaError.Timeout else error

    private val network: Network by lazy { Network.getInstance() }

    // ── Event handling ─────────────────────────────────────────────────────────

    private val eventListener: EventListener by lazy { HeadlessEventListener(this) }

    internal fun handleEvent(event: PlayerEvent, settings: PlayerSettings) {
        val name = event.status
        val type = event.type
        val duration = settings.duration
        val currentTime = settings.currentTime

        Logger.log("HeadlessPlayer: handleEvent, $name, $type, settings: $duration, $currentTime")

        val eventContentId = settings.contentId

        // While there is a current entry, events for any other content id are dropped.
        if (currentEntry?.id != null && eventContentId != currentEntry?.id) {
            // Check if event data is for our current player
            return
        }

        // Consumed events, such as errors and idle updates, end here without a status update.
        if (consumeEvent(event, settings)) return

        val entry = resolveEntry(settings) ?: return
        val playbackState = mapPlaybackState(settings, event)
        val status = buildStatus(settings, event)

        // State 4 comes from a stopped event with currentTime above zero; the entry and settings
        // are cleared, and a null status is sent unless isPlaying, which is true while a later
        // entry remains in entryList.
        if (playbackState == 4 && !status.isPlaying) {

            currentEntry = null
            lastSettings = null

            if (!isPlaying()) {
                notifyStatus(entry, null)
                return
            }
            return
        }

        lastSettings = settings
        currentEntry = entry

        notifyStatus(entry, status)
    }


    private fun startPlayback(entry: MediaEntry) {
        currentEntry = entry

        val settings = PlayerSettings(
            projectId = projectId,
            contentId = entry.id,
            contentUrl = entry.id,
            showUserInterface = false,
            playerTitle = entry.title
        )

        // Pauses the view that is about to be replaced by ensurePlayerView.
        playerView?.setPlaybackState("paused")
        ensurePlayerView()?.m(settings)
        // Armed so that a load that never produces a CurrentTimeUpdated event is reported after
        // five seconds.
        scheduleTimeout(entry)
        // State 2 with position 0 is announced right away, before the view reports anything.
        notifyStatus(
            entry = entry,
            status = MediaStatus(
                2,
                false,
                enabled,
                0L
            )
        )
    }

    private fun releaseEntry() {
        // Posted rather than sent directly, so the null status reaches listeners after the current
        // call returns.
        currentEntry?.let { entry ->
            mainHandler.post { notifyStatus(entry, null) }
        }
        currentEntry = null
    }

    private fun reportError(entry: MediaEntry, error: MediaError, cause: Exception) {
        // Cancelling first stops the timeout from reporting a second error; the status keeps the
        // last known position.
        cancelTimeout()
        notifyStatus(
            entry = entry,
            status = MediaStatus(
                1,
                false,
                enabled,
                lastStatus?.position ?: 0L
            )
        )
        // resolveError turns Offline into Timeout while the network is connected.
        notifyError(entry, resolveError(error), cause)
    }

    // ── Helpers & Logic Extraction ─────────────────────────────────────────────

    private fun consumeEvent(event: PlayerEvent, settings: PlayerSettings): Boolean {
        when {
            // Progress shows the media loaded, so the load timeout is cancelled.
            event.type.equals("CurrentTimeUpdated", ignoreCase = true) -> {
                cancelTimeout()
                return false // Fall through to normal status updates
            }

            // The event is consumed even when there is no current entry to report against.
            event.type.equals("NoContentAvailable", ignoreCase = true) -> {
                currentEntry?.let { entry ->
                    reportError(entry, MediaError.NotFound, IllegalStateException("Content unavailable for articleId = ${entry.id}"))
                }
                return true
            }

            // A duration arriving while the view is not playing triggers playback.
            event.type.equals("DurationUpdated", ignoreCase = true) &&
                    !settings.playbackState.equals("playing", ignoreCase = true) -> {
                playerView?.setPlaybackState("playing")
                return false // Fall through to normal status updates
            }

            else -> {
                // Any other event is consumed while the view is idle.
                return isIdleState(settings, event)
            }
        }
    }

    /**
     * True when not playing and still at or before 0 s, e.g. paused at 0 before the first play;
     * IdentifiersChanged is never idle, so mapPlaybackState can report state 2 for it.
     */
    private fun isIdleState(settings: PlayerSettings, event: PlayerEvent): Boolean =
        !settings.playbackState.equals("playing", ignoreCase = true) && (settings.currentTime ?: 0f) <= 0f &&
                !event.type.equals("IdentifiersChanged", ignoreCase = true)

    private fun scheduleTimeout(entry: MediaEntry) {
        // Keeps at most one timeout pending.
        cancelTimeout()
        // Reports an error if the entry is still loading when the delay elapses
        val timeout = Runnable {
            val current = currentEntry
            // A timeout fires its error only for the entry it was scheduled for.
            if (current != null && current.id == entry.id) {
                reportError(current, MediaError.Offline, TimeoutException("Headless audio load timed out after 5 seconds"))
            }
        }
        mainHandler.postDelayed(timeout, TimeUnit.SECONDS.toMillis(5L))
        pendingTimeout = timeout
    }

    /**
     * IdentifiersChanged before any status gives 2; otherwise playing gives 3, paused 1, stopped 4
     * once currentTime exceeds 0 (12.5 s gives 4, 0 s gives 1), and anything else, including null,
     * gives 1.
     */
    private fun mapPlaybackState(settings: PlayerSettings, event: PlayerEvent): Int = when {
        event.type.equals("IdentifiersChanged", ignoreCase = true) && lastStatus == null -> 2
        else -> when (settings.playbackState?.lowercase()) {
            "playing" -> 3
            "paused" -> 1
            "stopped" -> if ((settings.currentTime?.toLong() ?: 0L) > 0L) 4 else 1
            else -> 1
        }
    }

    private fun buildStatus(settings: PlayerSettings, event: PlayerEvent): MediaStatus {
        val mappedState = mapPlaybackState(settings, event)
        val isPlaying = settings.playbackState.equals("playing", ignoreCase = true)

        // View seconds are truncated and turned into milliseconds: currentTime 12.7 gives 12000
        // and duration 300.9 gives 300000; a missing rate counts as 1.
        val newStatus = MediaStatus(
            mappedState,
            isPlaying,
            enabled,
            settings.currentTime?.let { TimeUnit.SECONDS.toMillis(it.toLong()) } ?: 0L,
            settings.duration?.let { TimeUnit.SECONDS.toMillis(it.toLong()) },
            settings.playbackRate ?: 1f,
            false
        )

        lastStatus = newStatus
        return newStatus
    }

    override fun currentEntry(): MediaEntry? {
        return currentEntry
    }

    override fun isBuffering(): Boolean = lastStatus?.isLoading == true

    override fun isPlaying(): Boolean {
        // True while entryIndex is below the last index; with an empty list, -1 < -1 is false.
        return entryIndex < entryList.size - 1
    }

    override fun isReady(): Boolean {
        // Advances to the next entry and starts it; past the end it returns false and leaves
        // entryIndex unchanged.
        val nextIndex = entryIndex + 1
        val entry = entryList.getOrNull(nextIndex)
        if (entry == null) return false
        entryIndex = nextIndex
        startPlayback(entry)
        return true
    }

    override fun play() {
        playerView?.setPlaybackState("playing")
        // Re-arms the load timeout, which the next CurrentTimeUpdated event cancels.
        currentEntry?.let { scheduleTimeout(it) }
    }

    // ── MediaPlayer implementation ─────────────────────────────────────────────

    /**
     * Called when an Activity is resumed.
     * Moves the [playerView] to the new Activity so it remains the single
     * active view.
     */
    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        // Excluded Activities never receive the view.
        if (ActivityUtilsKt.isExcludedActivity(activity)) return

        // Only move the view if the active Activity has truly changed
        if (activity == activityRef.get()) {
            return
        }

        // Move to the new Activity (removes old parent, attaches to new content)
        activityRef = WeakReference(activity)
        playerView?.removeFromParent()
        playerView?.attachToActivity(activity)
    }

    override fun setVolume(volume: Float) {
        super.setVolume(volume)
        playerView?.setPlaybackRate(volume)
    }

    override fun seekTo(position: Long) {
        super.seekTo(position)
        // position is added as an offset to the last reported time: currentTime 10 s with position
        // 5000 ms seeks to 15 s.
        lastSettings?.currentTime?.let { currentTime ->
            playerView?.setCurrentTime(currentTime + TimeUnit.MILLISECONDS.toSeconds(position))
        }
    }

    override fun setProgress(position: Long) {
        super.setProgress(position)
        // Absolute seek; milliseconds are truncated to whole seconds, so 90500 becomes 90.
        playerView?.setCurrentTime(TimeUnit.MILLISECONDS.toSeconds(position).toFloat())
    }

    override fun setEntries(entries: List<MediaEntry>) {
        // Checked before any state changes, so a failing call leaves the previous entries in
        // place.
        if (projectId == null) {
            throw IllegalStateException("Project ID is not set. Please ensure 'headless_project_id' integer resource is defined.")
        }
        super.setEntries(entries)
        entryList = entries
        entryIndex = if (entries.isNotEmpty()) 0 else -1

        // Reset per-item state left over from a previous item.
        lastSettings = null
        lastStatus = null
        // Stops a timeout from an earlier entry from reporting against the new list.
        cancelTimeout()

        if (entries.isEmpty()) {
            // An empty list ends the current entry but keeps the view.
            releaseEntry()
            return
        }

        getIndexedEntry()?.let { startPlayback(it) }
    }


    override fun pause() {
        // Does nothing without a current entry.
        currentEntry?.let { entry ->
            cancelTimeout()
            playerView?.setPlaybackState("paused")
            // Reuses the last status as state 1, not playing; with no status yet, nothing is
            // announced.
            lastStatus?.let { notifyStatus(entry, it.copy(state = 1, isPlaying = false)) }
        }
    }

    override fun stop() {
        // After this, entryList is empty, so isReady returns false and only setEntries starts
        // playback again.
        release()
    }

    override fun release() {
        cancelTimeout()
        // Stop playback before tearing down the view
        playerView?.setPlaybackState("stopped")
        // The null status is posted before the view is torn down, which happens last.
        releaseEntry()
        lastStatus = null
        lastSettings = null
        entryList = emptyList()
        entryIndex = -1
        releaseView()
    }
}
