/*
 * Plays a list of media entries through an invisible PlayerView kept in the content view of the
 * resumed Activity, and turns the view's events into MediaStatus and MediaError notifications.
 * setEntries or a read of isReady picks an entry. startEntry then loads it into a newly created
 * PlayerView and arms a 5-second load timeout. Incoming events go through handlePlayerEvent, which
 * filters them, resolves the entry and maps the player state to status codes 1–4. The entry list
 * and its index, the active entry, the last built status and the pending timeout are shared state
 * that play, pause, stop and the event handler read and reset.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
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
 * A headless audio player implementation that extends [MediaPlayer].
 * This player manages audio playback using a `PlayerView` from the `io.beyondwords.player` library,
 * handling entries and their playback states without displaying a visual player UI.
 *
 * It integrates with the Android lifecycle to keep the player attached to the current
 * `Activity`, and uses the network state to classify load failures.
 */
class HeadlessAudioPlayer(
    context: Context? = AppContextHolder.getContext(),
): MediaPlayer(context), ActivityLifecycleObserver {

  /**
   * Replaced on every startEntry by getOrCreatePlayerView. It stays null until an Activity can be
   * found.
   */
  private var playerView: PlayerView? = null
  /**
   * Held weakly so a finished Activity is not kept alive. onActivityResumed compares against it so
   * the view moves only when the foreground activity changes.
   */
  private var activityRef: WeakReference<Activity?> = WeakReference(null)
  private var entries: List<MediaEntry> = listOf()
  /**
   * -1 means no list. For example, with 3 entries, index 0 or 1 makes isPlaying true and index 2
   * makes it false.
   */
  private var entryIndex = -1
  /**
   * Incoming events are matched against this entry's id. It is cleared when playback ends and on
   * stop.
   */
  private var activeEntry: MediaEntry? = null
  /**
   * Settings from the last event that did not end playback. onPositionChanged uses its currentTime
   * as the base.
   */
  private var currentSettings: PlayerSettings? = null
  /**
   * Written by buildMediaStatus. pause reuses it, and failEntry keeps its position. While it is
   * null, an IdentifiersChanged event maps to the preparing state 2.
   */
  private var lastStatus: MediaStatus? = null
  private val handler = Handler(Looper.getMainLooper())
  /**
   * At most one load timeout is pending, and this reference lets cancelTimeout remove it.
   */
  private var pendingTimeout: Runnable? = null

  /**
   * Read once from an integer resource and null when there is no context. setEntries refuses to
   * run while it is null.
   */
  private val projectId by lazy(LazyThreadSafetyMode.NONE) { context?.getProjectId() }
  private val network by lazy { getNetwork() }
  /**
   * One shared listener instance, so every new PlayerView gets the same object.
   */
  private val eventListener by lazy {
    object : EventListener {
      override fun a(e: PlayerEvent, settings: PlayerSettings) {
        handlePlayerEvent(event = e, settings = settings)
      }
    }
  }

  init {
    // Passes this object as the lifecycle listener at construction, which onActivityResumed relies
    // on to follow the foreground activity.
    context?.replaceLifecycleCallbacks(listener = this)
  }

  override val currentEntry: MediaEntry?
    get() = activeEntry

  /**
   * True while another entry follows the current one. handlePlayerEvent uses it to decide whether
   * ended playback should be reported as final.
   */
  override val isPlaying: Boolean
    get() = entryIndex < entries.size - 1

  override val isReady: Boolean
    get() {
      // Reading this property advances to the next entry and starts it. For example, with 2
      // entries at index 0 it moves to index 1 and starts entries[1]; a second read finds no entry
      // and returns false without changes.
      val nextIndex = entryIndex + 1
      val nextEntry = entries.getOrNull(nextIndex)
      if (nextEntry == null) return false
      entryIndex = nextIndex
      startEntry(nextEntry) // Call after updating the index
      return true
    }

  override fun play() {
    playerView?.playbackState = "playing"
    // Resuming arms a new 5-second timeout. A later CurrentTimeUpdated event cancels it; otherwise
    // the entry fails.
    activeEntry?.let { scheduleTimeout(it) }
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    super.onActivityCreated(activity, savedInstanceState)
  }

  override fun onActivityDestroyed(activity: Activity) {
    super.onActivityDestroyed(activity)
  }

  override fun onActivityPaused(activity: Activity) {
    super.onActivityPaused(activity)
  }

  override fun onActivityResumed(activity: Activity) {
    super.onActivityResumed(activity)
    // Only a live activity that differs from the stored one triggers a move, so resuming the same
    // activity does nothing.
    if (!activity.isFinishingOrDestroyed() && activity != activityRef.get()) {
      activityRef = WeakReference(activity)
      // The view is detached first because a View can only have one parent.
      playerView?.run { detachFromParent(view = this) }
      playerView?.run { attachViewToActivity(view = this, activity = activity) }
    }
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    super.onActivitySaveInstanceState(activity, outState)
  }

  override fun onActivityStarted(activity: Activity) {
    super.onActivityStarted(activity)
  }

  override fun onActivityStopped(activity: Activity) {
    super.onActivityStopped(activity)
  }

  override fun setEntries(entries: List<MediaEntry>) {
    // Throws IllegalStateException before any state is touched.
    checkNotNull(projectId) {
      "Project ID is not set. Please ensure 'headless_project_id' integer resource is defined."
    }
    super.setEntries(entries)
    this.entries = entries
    // A new list always restarts at its first entry.
    entryIndex = if (entries.isNotEmpty()) 0 else -1
    currentSettings = null
    lastStatus = null
    cancelTimeout()
    if (entries.isEmpty()) {
      val previousEntry = activeEntry
      // For an empty list, the previous entry is captured before activeEntry is cleared. Its end
      // (null status) is posted to the main looper, so it is reported after this call returns.
      handler.post {
        previousEntry?.let { notifyStatus(entry = it, status = null) }
      }
      activeEntry = null
      return
    }
    getEntryAtIndex()?.run(::startEntry)
  }

  override fun pause() {
    activeEntry?.run {
      val status = lastStatus
      cancelTimeout()
      playerView?.playbackState = "paused"
      // A pause is reported only once a status exists. It reuses that status with state 1 and
      // isPlaying false.
      if (status != null) {
        notifyStatus(entry = this, status = status.copy(state = 1, isPlaying = false))
      }
    }
  }

  override fun onPositionChanged(position: Long) {
    super.onPositionChanged(position)
    currentSettings?.currentTime?.let { currentTime ->
      playerView?.let {
        // The millisecond position is truncated to whole seconds and added to the last event's
        // currentTime. For example, 10 s plus 15,500 ms gives 25.
        it.currentTime = currentTime + TimeUnit.MILLISECONDS.toSeconds(position)
      }
    }
  }

  override fun onBufferedChanged(buffered: Long) {
    super.onBufferedChanged(buffered)
  }

  override fun onSpeedChanged(speed: Float) {
    super.onSpeedChanged(speed)
    playerView?.let {
      // The speed is forwarded to the view unchanged.
      it.playbackRate = speed
    }
  }

  override fun stop() {
    // Reports the active entry as ended, then resets every piece of state. After this, isPlaying
    // is false and isReady returns false.
    cancelTimeout()
    playerView?.playbackState = "stopped"
    activeEntry?.let { notifyStatus(entry = it, status = null) }
    activeEntry = null
    lastStatus = null
    currentSettings = null
    entries = listOf()
    entryIndex = -1
  }

  /**
   * Attaches the given `View` to the provided `Activity`'s content view.
   * If the view is already attached to a different parent, it will be moved.
   * @param view The `View` to attach.
   * @param activity The `Activity` to attach the view to.
   */
  private fun attachViewToActivity(view: View, activity: Activity) {
    (activity.findViewById<ViewGroup?>(android.R.id.content))?.run {
      val parent = (view.parent as? ViewGroup)
      // Zero width and height, so the view takes up no visible space in the layout.
      val defaultLayoutParams = ViewGroup.MarginLayoutParams(0, 0)
      // A view already inside this content view keeps its place, and only its layout params are
      // replaced when they are not margin params.
      if (parent != this) {
        parent?.removeView(view)
        addView(view, defaultLayoutParams)
      } else if (view.layoutParams !is ViewGroup.MarginLayoutParams) {
        view.layoutParams = defaultLayoutParams
      }
    }
  }

  private fun getEntryAtIndex(): MediaEntry? = entries.getOrNull(entryIndex)

  /**
   * Handles events received from the `PlayerView`.
   * Ignores events for other content and reports the resulting status of the entry.
   * @param settings The current `PlayerSettings` of the player.
   * @param event The `PlayerEvent` received.
   */
  private fun handlePlayerEvent(
    event: PlayerEvent,
    settings: PlayerSettings,
  ) {
    Log.d("Player event: ${event.status}, ${event.type}, settings: ${settings.duration}, ${settings.currentTime}")

    val settingsContentId = settings.contentId
    val currentEntryId = activeEntry?.id
    // Events for content other than the active entry are dropped, using an exact id match. While
    // there is no active entry, every event passes.
    if (currentEntryId != null && settingsContentId != currentEntryId) {
      return // ignore untracked entries
    }

    if (shouldIgnoreEvent(event, settings)) {
      return
    }
    // Events whose content id is null yield no entry and are dropped.
    val entry = resolveEntry(settings) ?: return
    val state = mapPlaybackState(settings, event)
    val status = buildMediaStatus(settings, event)
    // State 4 with nothing playing means the entry finished after some progress. When another
    // entry follows, no status is sent here.
    if (state == 4 && !status.isPlaying) {
      activeEntry = null
      currentSettings = null
      if (!isPlaying) {
        // No further entries: report that playback has ended
        notifyStatus(entry = entry, status = null)
      }
    } else {
      currentSettings = settings
      activeEntry = entry
      notifyStatus(entry = entry, status = status)
    }
  }

  private fun resolveEntry(settings: PlayerSettings): MediaEntry? {
    // Matches list entries ignoring case. Otherwise it builds an entry from the settings, using
    // the content id as the title when there is no player title.
    return entries.firstOrNull {
      it.id.equals(settings.contentId, ignoreCase = true)
    } ?: settings.contentId?.let { contentId ->
      MediaEntry(
        id = contentId,
        title = settings.playerTitle ?: contentId,
        url = settings.loadedMedia?.url.orEmpty(),
        imageUrl = settings.content?.firstOrNull()?.imageUrl,
      )
    }
  }

  private fun shouldIgnoreEvent(
    event: PlayerEvent,
    settings: PlayerSettings,
  ): Boolean = when {
    // The first time update shows that loading succeeded, so the timeout is cancelled and the
    // event is still processed.
    event.type.equals("CurrentTimeUpdated", ignoreCase = true) -> {
      cancelTimeout()
      false
    }

    // The active entry fails as NotFound, and the event is consumed.
    event.type.equals("NoContentAvailable", ignoreCase = true) -> {
      activeEntry?.let { entry ->
        failEntry(
          entry = entry,
          error = MediaError.NotFound,
          cause = IllegalStateException("Content unavailable for articleId = ${entry.id}")
        )
      }
      true
    }

    // A duration update while not playing switches the view to playing, which starts playback once
    // the media has loaded.
    event.type.equals("DurationUpdated", ignoreCase = true) && !settings.playbackState.equals("playing", ignoreCase = true) -> {
      playerView?.playbackState = "playing"
      false
    }

    else -> {
      // Any other event is dropped while playback is stalled.
      isStalled(settings, event)
    }
  }

  /**
   * Stalled means not playing, a time of at most 0 (null counts as 0), and not an
   * IdentifiersChanged event. For example, a paused event with a null currentTime is ignored.
   */
  private fun isStalled(
    settings: PlayerSettings,
    event: PlayerEvent,
  ) = !settings.playbackState.equals("playing", ignoreCase = true) && (settings.currentTime ?: 0f) <= 0f && !event.type.equals("IdentifiersChanged", ignoreCase = true)

  private fun startEntry(entry: MediaEntry) {
    activeEntry = entry
    // contentId and id both carry the entry id, which lets events be matched back to this entry.
    val newSettings = PlayerSettings(projectId = projectId, contentId = entry.id, id = entry.id, showUserInterface = false, title = entry.title)
    // The current view is paused before getOrCreatePlayerView replaces it.
    playerView?.playbackState = "paused"
    // When no activity is found, the settings go to the previous view, or nowhere if there is
    // none.
    getOrCreatePlayerView()?.m(newSettings)
    scheduleTimeout(entry)
    // Preparing (state 2) at position 0 is reported at once, before any player event arrives.
    notifyStatus(
      entry = entry,
      status = MediaStatus(
        state = 2,
        isPlaying = false,
        isEnabled = isEnabled,
        position = 0
      )
    )
  }

  private fun scheduleTimeout(entry: MediaEntry) {
    cancelTimeout()
    val runnable = Runnable { onLoadTimeout(entry) }
    handler.postDelayed(runnable, 5_000)
    pendingTimeout = runnable
  }

  private fun cancelTimeout() {
    pendingTimeout?.let { handler.removeCallbacks(it) }
    pendingTimeout = null
  }

  private fun onLoadTimeout(entry: MediaEntry) {
    // The timeout fires a failure only if its entry is still the active one.
    if (activeEntry?.id == entry.id) {
      failEntry(
        entry = activeEntry ?: entry,
        error = MediaError.Offline,
        cause = TimeoutException("Headless audio load timed out after 5 seconds")
      )
    }
  }

  private fun failEntry(
    entry: MediaEntry,
    error: MediaError,
    cause: Exception,
  ) {
    cancelTimeout()
    val lastStatus = lastStatus
    notifyStatus(
      entry = entry,
      status = MediaStatus(
        state = 1,
        isPlaying = false,
        isEnabled = isEnabled,
        position = lastStatus?.position ?: 0L
      )
    )
    // The paused status is sent before the error, and it keeps the last known position.
    notifyError(entry = entry, error = mapTimeoutError(error), cause = cause)
  }

  /**
   * While connected, an Offline failure is reported as Timeout. Any other error (NotFound) is kept.
   */
  private fun mapTimeoutError(error: MediaError) = when {
    // For example, a timeout while connected becomes Timeout; while disconnected it stays Offline.
    error == MediaError.Offline && network.isConnected -> MediaError.Timeout
    else -> error
  }

  /**
   * Retrieves the shared `Network` instance used by the player.
   * @return The `Network` instance.
   */
  private fun getNetwork(): Network = Network.getInstance()

  private fun buildMediaStatus(
    settings: PlayerSettings,
    event: PlayerEvent,
  ) = MediaStatus(
    state = mapPlaybackState(settings, event),
    isPlaying = settings.playbackState.equals("playing", ignoreCase = true),
    isEnabled = isEnabled,
    position = settings.currentTime?.let { TimeUnit.SECONDS.toMillis(it.toLong()) } ?: 0L,
    duration = settings.duration?.let { TimeUnit.SECONDS.toMillis(it.toLong()) },
    speed = settings.playbackRate ?: 1.0f,
    false,
  ).also {
    // Building a status also records it as lastStatus, which affects later mapping and pausing.
    lastStatus = it
  }

  /**
   * Maps the player's state to a status code: 1 idle or paused, 2 preparing, 3 playing,
   * 4 stopped after some progress.
   */
  private fun mapPlaybackState(
    settings: PlayerSettings,
    event: PlayerEvent,
  ): Int {
    return when {
      // Only the first IdentifiersChanged after a reset maps to preparing. Later ones follow the
      // playbackState.
      event.type.equals("IdentifiersChanged", ignoreCase = true) && lastStatus == null -> {
        2
      }

      else -> when (settings.playbackState?.lowercase()) {
        "playing" -> 3
        "paused" -> 1
        "stopped" -> if ((settings.currentTime?.toLong() ?: 0L) > 0L) 4 else 1
        else -> 1
      }
    }
  }

  /**
   * Creates a new `PlayerView` attached to the current activity, replacing any previous one.
   *
   * @return The newly created `PlayerView` instance, or the existing one (possibly null) if an activity is not available.
   */
  private fun getOrCreatePlayerView(): PlayerView? {
    // The stored activity comes first, then the context's current activity. Without either, no new
    // view is created.
    val activity = activityRef.get() ?: getContext()?.getCurrentActivity() ?: return playerView
    playerView?.run {
      detachFromParent(this)
    }
    return PlayerView(activity).apply {
      playerView = this
      activityRef = WeakReference(activity)
      attachViewToActivity(this, activity)
      // eventListener is handed to n and j only when the view was actually added to a content
      // view.
      if (parent != null) {
        n(eventListener)
        j(eventListener)
      }
    }
  }

  private fun Context.getProjectId(): Int? = resources
    ?.run { getInteger(R.integer.headless_project_id) }

  /**
   * Does nothing when the view has no parent.
   */
  private fun detachFromParent(view: View) {
    view.parent?.run {
      (this as? ViewGroup)?.removeView(view)
    }
  }

  private companion object
}
