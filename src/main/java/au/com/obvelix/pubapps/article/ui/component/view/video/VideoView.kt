/*
 * Shows one video inside an article item, using a Brightcove ExoPlayer view, and can play a
 * preroll through Google IMA before the content. bindData stores the item's Data and change
 * callback, then binds a video already cached in the host Coordinator's client states, or fetches
 * it on the host lifecycleScope and binds it on arrival. Player events write the playing flag and
 * playhead back into Data and report it through the callback. Attaching registers a scroll
 * listener and activity lifecycle callbacks, restores the player from cache and may request a
 * preroll; detaching undoes both and releases the player. A mutable AdsState per key gates preroll
 * through its busy and completed flags.
 */
package au.com.obvelix.pubapps.article.ui.component.view.video

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import au.com.obvelix.pubapps.article.ui.component.Component
import au.com.obvelix.pubapps.core.network.Network
import au.com.obvelix.pubapps.core.utils.app.lifecycle.ActivityLifecycleObserver
import com.brightcove.ima.GoogleIMAComponent
import com.brightcove.player.event.Event
import com.brightcove.player.model.Video
import com.brightcove.player.view.BaseVideoView
import com.brightcove.player.view.BrightcoveExoPlayerVideoView
import com.brightcove.player.view.BrightcoveVideoView
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ColorResourceIds
import unnamed.LayoutResourceIds
import unnamed.StringResourceIds
import unnamed.StyleResourceIds
import unnamed.TestAppContextHolder
import unnamed.VideoResourceIds
import unnamed.addActivityLifecycleCallbacks
import unnamed.currentActivity
import unnamed.removeActivityLifecycleCallbacks

/**
 * Implements ActivityLifecycleObserver so that the host activity's pause, stop and destroy reach
 * the player; the created, started, resumed and save-state callbacks only call super.
 */
class VideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : FrameLayout(context, attrs, defStyleAttr), ActivityLifecycleObserver {

    /**
     * Obtained by casting the host activity; its client's states map, keyed by Data.key, is what
     * findVideoState reads and loadVideo writes.
     */
    interface Coordinator {
        val client: VideoClient?

        companion object {
            // The getter body runs on every read of client, so each access calls
            // VideoClient.create with the pair's first and second values, and it yields null while
            // TestAppContextHolder has no app context.
            fun create(pair: Pair<String, String>): Coordinator =
                object : Coordinator {
                    override val client: VideoClient?
                        get() {
                            val context = TestAppContextHolder.getAppContext()
                            return if (context != null) {
                                VideoClient.create(context, pair.first, pair.second)
                            } else {
                                null
                            }
                        }
                }
        }
    }

    /**
     * Per-item model: key selects both the cached VideoState and the ad tag, position is the saved
     * playhead passed straight to seekTo, and the two setters are written from player events.
     */
    interface Data : Component.Data {
        val key: String?
        fun isAdsEnabled(): Boolean

        val position: Int
        fun setPlaying(playing: Boolean)
        fun setPlayheadPosition(position: Int)
    }

    /**
     * Maps a video key to an IMA ad tag URL; a null or blank result means loadPreroll and setupIma
     * do nothing.
     */
    fun interface AdsTagProvider {
        fun tagUrl(vid: String?): String?
    }

    /**
     * The player view is created with VideoPlayerTheme layered over this view's context instead of
     * the host theme alone.
     */
    private val playerContext = ContextThemeWrapper(context, StyleResourceIds.VideoPlayerTheme)
    /**
     * Resolved once on first use; it filters lifecycle callbacks to the host and supplies the
     * lifecycleScope for fetching.
     */
    private val hostActivity by lazy { context.currentActivity }

    /**
     * Null unless the host activity implements Coordinator, in which case no cached video is found
     * and nothing is fetched.
     */
    private val coordinator by lazy {
        (hostActivity as? Coordinator)
    }

    private val network by lazy {
        Network.getInstance()
    }

    /**
     * Must stay above the findViewById properties, because Kotlin runs initializers in declaration
     * order and those lookups need the inflated layout. Blocking descendant focus keeps the
     * player's children from taking focus.
     */
    init {
        LayoutInflater.from(context).inflate(LayoutResourceIds.layer_video, this, true)
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
    }

    private val playerContainer = findViewById<ViewGroup?>(VideoResourceIds.brightCoveLayout)
    private val videoPlayLayout = findViewById<View?>(VideoResourceIds.videoPlayLayout)
    private val metadataLayout = findViewById<View?>(VideoResourceIds.metadataLayout)
    private val videoPlaceholder = findViewById<View?>(VideoResourceIds.videoPlaceholder)
    private val loadingIcon = findViewById<View?>(VideoResourceIds.videoLoadingIcon)
    private val articleLayout = findViewById<View?>(VideoResourceIds.articleVideoLayout)
    private val loadingText = findViewById<TextView?>(VideoResourceIds.videoLoadingText)
    private val nameText = findViewById<TextView?>(VideoResourceIds.videoNameText)
    private val descriptionText = findViewById<TextView?>(VideoResourceIds.videoDescriptionText)

    /**
     * Overlay shown while an ad plays; tapping its clickable layer pauses the ad and briefly
     * flashes the pause button.
     */
    private val adPauseLayout = findViewById<View?>(VideoResourceIds.adPauseLayout)
    private val adPauseButton = findViewById<View?>(VideoResourceIds.adPauseButton)
    private val adPauseClickableLayout = findViewById<View?>(VideoResourceIds.adPauseClickableLayout)


    /**
     * Null before initPlayer and after releasePlayer; loadVideo compares against it by identity to
     * drop results meant for an older player.
     */
    private var player: BrightcoveExoPlayerVideoView? = null
    /**
     * Assigned only when setupIma receives a non-blank tag, and left as is by releasePlayer.
     */
    private var imaComponent: GoogleIMAComponent? = null
    private var data: Data? = null
    /**
     * Only a true value calls scheduleUpdate, which arms the delayed start when the view is also
     * attached.
     */
    var autoPlay: Boolean = false
        set(value) {
            field = value
            if (value) {
                scheduleUpdate()
            }
        }
    /**
     * True while the enclosing list's scroll state is non-zero, which keeps postponing autoplay.
     */
    private var userInteracting = false
    /**
     * A single instance, so removeCallbacks in scheduleUpdate cancels exactly the earlier post.
     */
    private val runnable: Runnable by lazy { Runnable { pausePlaybackIfAttached() } }
    /**
     * A single instance, so the listener removed on detach is the same object added on attach.
     */
    private val scrollListener by lazy { ScrollListener(this) }
    /**
     * Set by bindData and cleared by releasePlayer; receives Data after each play, pause or
     * progress change.
     */
    private var callback: ((Data?) -> Unit)? = null
    /**
     * Recomputed on every read from provider and the current key; null when either is missing.
     */
    private val adsTagUrl: String? get() = provider?.tagUrl(data?.key)
    var provider: AdsTagProvider? = null

    /**
     * Reads report the real window state, since there is no backing field; writes only cause side
     * effects. True adds the scroll listener to the nearest RecyclerView ancestor and registers
     * lifecycle callbacks, and false removes both in reverse order.
     */
    private var attached: Boolean
        get() = isAttachedToWindow
        set(value) {
            if (value) {
                findRecyclerView()?.apply {
                    addOnScrollListener(scrollListener)
                }
                hostActivity?.apply {
                    addActivityLifecycleCallbacks(this@VideoView)
                }
            } else {
                hostActivity?.apply {
                    removeActivityLifecycleCallbacks(this@VideoView)
                }
                findRecyclerView()?.apply {
                    removeOnScrollListener(scrollListener)
                }
            }
        }

    /**
     * True when there is no player, or when the container no longer holds an ExoPlayer view child,
     * as after releasePlayer removed it.
     */
    private val shouldInitPlayer
        get() = player == null || playerContainer?.children?.firstOrNull { view -> view is BrightcoveExoPlayerVideoView } == null

    /**
     * True when either the content player or the ad player reports playing.
     */
    val playing
        get() = player?.isPlaying == true || imaComponent?.videoAdPlayer?.isPlaying == true

    /**
     * Cancels any pending start and reposts it 2000 ms ahead, but only while autoPlay is set and
     * the view is attached. Repeated calls during a scroll keep pushing the start back.
     */
    private fun scheduleUpdate() {
        removeCallbacks(runnable)
        this.takeIf { autoPlay && attached }?.postDelayed(runnable, 2000L)
    }

    /**
     * Null when there is no coordinator or no cached state for the key; the ad handlers then skip
     * their bookkeeping.
     */
    private fun getAdsState(ads: Data): AdsState? = coordinator?.findVideoState(ads.key)?.ads

    private fun getDescription(video: Video): String = video.properties["description"]?.toString() ?: ""

    /**
     * Missing, non-Int or negative values become 0, so -1 gives 0.
     */
    private fun getPlayheadPosition(event: Event): Int =
        (event.properties["playheadPosition"] as? Int)?.takeIf { it >= 0 } ?: 0

    /**
     * Walks up the parents and stops at the first RecyclerView, or returns null at the first
     * parent that is not a View.
     */
    private fun View.findRecyclerView(): RecyclerView? {
        var parentView = parent
        while (parentView is View) {
            if (parentView is RecyclerView) {
                return parentView
            }
            parentView = parentView.parent
        }
        return null
    }

    private fun String.fromHtml(): Spanned =
        Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)

    /**
     * INVISIBLE keeps the view's space in the layout, so hiding layers does not change the item
     * height.
     */
    private fun hideView(view: View) {
        view.visibility = View.INVISIBLE
    }

    /**
     * Needs a player, a connection, a non-blank tag and an AdsState that is neither busy nor
     * completed. With no cached VideoState, getAdsState gives null, canPlay is not true, and no
     * preroll is set up. Busy is set before setupIma so a repeat attach skips the request until
     * the ad completes or fails, or until releasePlayer clears it.
     */
    private fun loadPreroll() {
        player?.takeIf {
            network.isConnected() && adsTagUrl?.isBlank() == false && data?.let(::getAdsState)?.canPlay == true
        }?.apply {
            data?.let(::getAdsState)?.apply {
                busy = true
            }
            setupIma(this, adsTagUrl)
        }
    }

    /**
     * Nothing runs, and completion is never called, when the key is null or empty or the scope is
     * null. A fetch that throws or returns a non-Video becomes null. An existing state keeps its
     * AdsState and only its video is replaced. Completion is skipped once the player is released.
     */
    private fun Coordinator.loadVideo(
        key: String?,
        coroutineScope: CoroutineScope?,
        completion: (Video?) -> Unit
    ) {
        key?.takeIf { it.isNotEmpty() }?.let { id ->
            if (coroutineScope != null) {
                coroutineScope.launch {
                    // Captures the player at launch; with no player the coroutine ends without
                    // fetching.
                    val videoView = player ?: return@launch
                    val downloaded = withContext(Dispatchers.IO) {
                        runCatching {
                            val client = client
                            client?.fetchVideo(id, videoView) as? Video
                        }.getOrNull()
                    }
                    downloaded?.run {
                        val oldState = findVideoState(id) ?: VideoState(this)
                        val newState = oldState.copy(video = this)
                        client?.states?.put(id, newState)
                    }
                    // The identity check also drops the result when initPlayer replaced the player
                    // during the fetch.
                    if (player === videoView) {
                        completion(downloaded)
                    }
                }
            }
        }
    }

    /**
     * Removes any earlier ExoPlayer view, then inserts the new one at index 0 so it is drawn
     * beneath the overlay children. After that it attaches listeners and hides the layers that
     * bindVideoUi later reveals. completion runs synchronously at the end.
     */
    private fun initPlayer(
        completion: () -> Unit = {}
    ) {
        playerContainer?.run {
            children.indexOfFirst { view -> view is BrightcoveExoPlayerVideoView }.takeIf { it >= 0 }?.apply(::removeViewAt)
        }
        player =
            BrightcoveExoPlayerVideoView(playerContext).apply {
                playerContainer?.addView(this, 0)
                finishInitialization()
            }
        setupListeners()
        hideLayers()
        completion()
    }

    /**
     * A scroll state of 0 is idle, and any other value counts as user interaction. Any state
     * change pauses a playing video; otherwise it restarts the autoplay delay.
     */
    fun scrolled(state: Int) {
        userInteracting = state != 0
        if (player?.isPlaying == true) {
            player?.pause()
        } else {
            scheduleUpdate()
        }
    }

    /**
     * Marks Data as not playing first, pauses the ad and content players only if they are playing,
     * then reports Data through the callback.
     */
    fun pausePlayback() {
        data?.setPlaying(false)
        imaComponent?.videoAdPlayer?.takeIf {
            it.isPlaying
        }?.pause()
        player?.takeIf {
            it.isPlaying
        }?.apply(BaseVideoView::pause)
        callback?.invoke(data)
    }

    /**
     * Clears busy so a preroll can be requested again on the next attach. pausePlayback runs while
     * the callback is still set, so the final state is reported. The view is then stopped,
     * unhooked, cleared, its ExoPlayer released and its view removed, and the callback is nulled
     * last.
     */
    private fun releasePlayer() {
        player?.apply {
            data?.let(::getAdsState)?.apply {
                busy = false
            }
            pausePlayback()
            stopPlayback()
            removeListeners()
            clear()
            playback.player?.release()
            playerContainer?.run {
                children.indexOfFirst { view -> view is BrightcoveExoPlayerVideoView }.takeIf { it >= 0 }?.apply(::removeViewAt)
            }
        }
        player = null
        callback = null
    }

    /**
     * A zero or negative position skips seeking, so playback starts from the beginning.
     */
    private fun seekToSavedPosition(data: Data?) {
        data?.position?.takeIf { it > 0 }?.let {
            player?.seekTo(it.toLong())
        }
    }

    /**
     * Shows the placeholder with the error text, hides the play button and spinner, and makes the
     * still image transparent.
     */
    private fun showErrorView() {
        videoPlayLayout?.apply(::hideView)
        videoPlaceholder?.apply(::showView)
        loadingIcon?.apply(::hideView)
        player?.stillView?.apply {
            alpha = 0f
        }
        loadingText?.setText(StringResourceIds.error_download_video)
        playerContainer?.setBackgroundColor(ContextCompat.getColor(context, ColorResourceIds.color_background))

        // Keeps the article layout's start and end margins and sets its top and bottom margins to
        // 0.
        val params = articleLayout?.layoutParams
        (if (params is ViewGroup.MarginLayoutParams) params else null)?.apply {
            setMargins(articleLayout?.marginStart ?: 0, 0, articleLayout?.marginEnd ?: 0, 0)
        }.also { layoutParams ->
            articleLayout?.apply {
                setLayoutParams(layoutParams)
            }
        }
    }

    /**
     * The player, play button and metadata stay hidden until bindVideoUi shows them.
     */
    private fun hideLayers() {
        listOf(player, videoPlayLayout, metadataLayout).forEach { view ->
            view?.apply(::hideView)
        }
    }

    /**
     * Hiding the media controller when the duration changes keeps the controls hidden until a tap
     * on the play layout shows them. The pause, progress and play events keep Data in step with
     * the player.
     */
    private fun setupListeners() {
        player?.let {
            it.removeListeners()
            it.addListener("videoDurationChanged") { _ ->
                it.brightcoveMediaController?.hide()
            }

            it.eventEmitter.on("error") { _ ->
                showErrorView()
            }

            it.eventEmitter.on("didPause") { _ ->
                onDidPause()
            }
            it.eventEmitter.on("progress") { event ->
                onProgress(event)
            }
            it.eventEmitter.on("didPlay") { _ ->
                onPlayStarted()
            }
        }
        setupAdPauseClick()
    }

    private fun onDidPause() {
        data?.setPlaying(false)
        callback?.invoke(data)
    }

    /**
     * Each progress event marks the item playing and stores its playhead, so the callback fires
     * repeatedly while the video plays.
     */
    private fun onProgress(event: Event) {
        data?.setPlaying(true)
        data?.setPlayheadPosition(getPlayheadPosition(event))
        callback?.invoke(data)
    }

    private fun onPlayStarted() {
        videoPlayLayout?.apply(::hideView)
        videoPlaceholder?.apply(::hideView)
    }

    private fun setupAdPauseClick() {
        adPauseClickableLayout?.setOnClickListener {
            onAdPauseClicked(it)
        }
    }

    /**
     * Pauses the ad and shows the pause button, then after 100 ms hides the button and the whole
     * overlay; onAdPaused later brings back the play layout.
     */
    private fun onAdPauseClicked(view: View) {
        imaComponent?.videoAdPlayer?.pause()
        adPauseButton?.apply {
            showView(this)
            postDelayed({ hideAdPauseLayout(this) }, 100)
        }
    }

    private fun hideAdPauseLayout(view: View) {
        view.apply(::hideView)
        adPauseLayout?.apply(::hideView)
    }

    private fun showView(view: View) {
        view.apply {
            alpha = 1f
            visibility = View.VISIBLE
        }
    }

    /**
     * Only a video starting from position 0 shows the downloading placeholder; a resumed item
     * keeps its current UI while it loads.
     */
    private fun setLoadingState(playPosition: Int) {
        if (playPosition == 0) {
            videoPlaceholder?.apply(::showView)
            loadingText?.setText(StringResourceIds.downloading_video)
        }
    }

    /**
     * An exception in any step stops the remaining steps and is returned inside the Result instead
     * of being thrown. For a saved position above 0, the still image turns transparent, the play
     * button hides and the player seeks; otherwise the play button is shown.
     */
    private fun bindVideoUi(item: Data, video: Video): Result<Unit?> = runCatching {
        nameText?.apply {
            text = video.name
        }
        descriptionText?.apply {
            text = getDescription(video).fromHtml()
        }
        player?.apply {
            add(video)
        }
        if (item.position > 0) {
            player?.stillView?.apply {
                alpha = 0f
            }
            videoPlayLayout?.apply(::hideView)
            seekToSavedPosition(data)
        } else {
            videoPlayLayout?.apply(::showView)
        }
        // A tap starts playback, seeks again to the saved position, hides the button, shows the
        // controls and emits activityResumed to the player.
        videoPlayLayout?.apply {
            setOnClickListener {
                player?.start()
                seekToSavedPosition(data)
                hideView(this)
                player?.brightcoveMediaController?.show()
                player?.eventEmitter?.emit("activityResumed")
            }
        }
        videoPlaceholder?.apply(::hideView)
        // The 16:9 ratio is applied only when the container is laid out by a ConstraintLayout, and
        // is assigned only when it differs.
        playerContainer?.takeIf {
            it.layoutParams is ConstraintLayout.LayoutParams
        }?.apply {
            (layoutParams as? ConstraintLayout.LayoutParams)?.takeIf {
                it.dimensionRatio != "16:9"
            }?.apply {
                dimensionRatio = "16:9"
            }
        }
        player?.apply {
            showView(this)
        }
        metadataLayout?.apply(::showView)
        adPauseLayout?.let(::hideView)
    }

    /**
     * Does nothing for a blank or null tag. The ad event handlers are registered first, and then a
     * GoogleIMAComponent is built on the same emitter with ad rules enabled.
     */
    private fun setupIma(videoView: BrightcoveVideoView, adTagUrl: String?) {
        adTagUrl?.takeIf { !it.isBlank() }?.apply {
            val sdkFactory = ImaSdkFactory.getInstance()
            videoView.eventEmitter.on("adStarted") { event ->
                onAdStarted(event)
            }

            videoView.eventEmitter.on("adProgress") { event ->
                onAdProgress(event)
            }

            videoView.eventEmitter.on("didFailToPlayAd") { event ->
                onAdFailed(event)
            }

            videoView.eventEmitter.on("adResumed") { event ->
                onAdResumed(event)
            }

            videoView.eventEmitter.on("adPaused") { event ->
                onAdPaused(event)
            }

            videoView.eventEmitter.on("adCompleted") { event ->
                onAdCompleted(event)
            }

            // Inside this apply block, this is the tag string, so each adsRequestForVideo event is
            // answered with that tag.
            videoView.eventEmitter.on("adsRequestForVideo") { event ->
                respondAdsRequest(sdkFactory, this, videoView, event)
            }
            imaComponent =
                GoogleIMAComponent
                    .Builder(videoView, videoView.eventEmitter)
                    .setUseAdRules(true)
                    .build()
        }

    }

    /**
     * Restores a saved ad position of at least 2000 ms: 1500 is skipped and 2500 is applied. The
     * ad overlay is shown and the play layout and placeholder are hidden.
     */
    private fun onAdStarted(event: Event) {
        data?.let(::getAdsState)?.apply {
            position.takeIf { it >= TimeUnit.SECONDS.toMillis(2) }?.also {
                imaComponent?.setAdPosition(it)
            }
        }
        adPauseLayout?.apply(::showView)
        videoPlayLayout?.apply(::hideView)
        videoPlaceholder?.apply(::hideView)
    }

    /**
     * Stores the ad playhead in AdsState.position, which onAdStarted restores later.
     */
    private fun onAdProgress(event: Event) {
        data?.let(::getAdsState)?.apply {
            position = getPlayheadPosition(event)
        }
        videoPlaceholder?.apply(::hideView)
    }

    /**
     * Marks completion so canPlay stays false and no preroll is requested again for this key while
     * its state is cached.
     */
    private fun onAdCompleted(event: Event) {
        data?.let(::getAdsState)?.apply {
            completed = true
            busy = false
        }
        adPauseLayout?.apply(::hideView)
    }

    /**
     * A failed ad is marked completed just like a finished one, so it is not retried for this key.
     */
    private fun onAdFailed(event: Event) {
        data?.let(::getAdsState)?.apply {
            completed = true
            busy = false
        }
        adPauseLayout?.apply(::hideView)
    }

    /**
     * The play layout reappears 100 ms after the ad pauses.
     */
    private fun onAdPaused(event: Event) {
        videoPlayLayout?.apply {
            postDelayed({ showView(this) }, 100)
        }
    }

    private fun onAdResumed(event: Event) {
        adPauseLayout?.apply(::showView)
        videoPlayLayout?.apply(::hideView)
    }

    /**
     * Puts a one-element AdsRequest list carrying the tag into the event's adsRequests property,
     * then responds to the event so the player continues with it.
     */
    private fun respondAdsRequest(
        sdkFactory: ImaSdkFactory,
        adTagUrl: String,
        videoView: BrightcoveVideoView,
        event: Event
    ) {
        val request = sdkFactory.createAdsRequest()
        request.setAdTagUrl(adTagUrl)
        val requests = ArrayList<AdsRequest>(1).apply { add(request) }
        event.properties["adsRequests"] = requests
        videoView.eventEmitter.respond(event)
    }

    // Runs when the delayed autoplay fires: waits again while the list is still scrolling.
    private fun pausePlaybackIfAttached() {
        if (attached) {
            if (userInteracting) {
                scheduleUpdate()
            } else {
                player?.start()
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
    }

    /**
     * Events from other activities are ignored. activityDestroyed is emitted before releasePlayer,
     * because the release drops the player reference.
     */
    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
        if (activity == hostActivity) {
            player?.apply {
                eventEmitter?.emit("activityDestroyed")
            }
            releasePlayer()
        }
    }

    /**
     * Pauses and reports the state first, then forwards activityPaused to the player.
     */
    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        if (activity == hostActivity) {
            pausePlayback()
            player?.apply {
                eventEmitter?.emit("activityPaused")
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        super.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        if (activity == hostActivity) {
            player?.apply {
                eventEmitter?.emit("activityStopped")
            }
        }
    }

    /**
     * Registers listeners through the attached setter. The player is rebuilt only when there is a
     * coordinator, a connection, no live player and a cached video, so re-attaching after a detach
     * restores it from cache without fetching. loadPreroll runs in every case and applies its own
     * checks.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        val coordinator = this.coordinator?.takeIf { network.isConnected() && shouldInitPlayer }
        val video = coordinator?.findVideoState(data?.key)?.video
        video?.let {
            initPlayer {
                data?.let { item -> bindVideoUi(item, it) }
            }
        }
        loadPreroll()
    }

    /**
     * Every detach unregisters the listeners and discards the player, so the next attach must
     * rebuild it.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        releasePlayer()
    }

    /**
     * Offline shows the error view. Online, it creates a player if needed and binds a cached video
     * at once; otherwise, when a player exists, it shows the loading state and fetches. A given
     * onVideoLoaded receives the result and this view binds nothing itself; without one, the
     * result is bound, or a null result shows the error view. When the host is not a
     * LifecycleOwner, nothing is fetched.
     */
    fun bindData(
        data: Data,
        onDataChanged: ((Data?) -> Unit)?,
        onVideoLoaded: ((Video?) -> Unit)?
    ) {
        this.data = data
        callback = onDataChanged
        if (network.isConnected()) {
            if (shouldInitPlayer) {
                initPlayer()
            }
            val video = coordinator?.findVideoState(data.key)?.video
            if (video != null) {
                bindVideoUi(data, video)
            } else if (player != null) {
                setLoadingState(data.position)
                coordinator?.loadVideo(data.key, (hostActivity as? LifecycleOwner)?.lifecycleScope) { downloaded ->
                    if (onVideoLoaded != null) {
                        onVideoLoaded(downloaded)
                    } else if (downloaded != null) {
                        bindVideoUi(data, downloaded)
                    } else {
                        showErrorView()
                    }
                }
            }
        } else {
            showErrorView()
        }
    }

    companion object

    /**
     * Forwards every scroll state change of the list to scrolled.
     */
    private class ScrollListener(val parent: VideoView) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
            super.onScrollStateChanged(recyclerView, state)
            parent.scrolled(state)
        }
    }

    /**
     * Mutable and held inside the cached VideoState, so changes survive rebinding and re-attaching
     * for the same key.
     */
    data class AdsState(
        var busy: Boolean = false,
        var position: Int = 0,
        var completed: Boolean = false
    ) {
        /**
         * For example, busy false and completed true gives false.
         */
        val canPlay: Boolean get() = !busy && !completed

        override fun toString(): String =
            "Ads(busy=$busy, position=$position, completed=$completed)"
    }

    /**
     * copy in loadVideo replaces the video and keeps this ads instance.
     */
    data class VideoState(
        val video: Video,
        val ads: AdsState = AdsState()
    ) {
        override fun toString(): String = "State(video=$video, ads=$ads)"
    }

    /**
     * Returns null for a null key or for a stored entry that is not a VideoState.
     */
    private fun Coordinator.findVideoState(vid: String?): VideoState? {
        return vid?.let { id ->
            client?.states?.get(id) as? VideoState
        }
    }
}
