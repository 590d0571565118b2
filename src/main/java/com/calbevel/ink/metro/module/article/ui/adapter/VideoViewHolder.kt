/*
 * Shows a Brightcove video as an article list item, fetching it when the holder is attached rather
 * than when it is bound. bind only records the item and hides the content. onAttached starts an Rx
 * fetch, by id when there is one and otherwise by ref; its result fills in the name, the duration
 * text and the player, and an error shows a message instead. The bound item object carries
 * position and isPlaying across detach, pause and rebinding, so an item played before skips the
 * play overlay. Owner lifecycle events are passed on to the player's event emitter, and onRecycled
 * and ON_DESTROY release the player.
 */
package com.calbevel.ink.metro.module.article.ui.adapter

import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle.Event.ON_CREATE
import androidx.lifecycle.Lifecycle.Event.ON_DESTROY
import androidx.lifecycle.Lifecycle.Event.ON_PAUSE
import androidx.lifecycle.Lifecycle.Event.ON_RESUME
import androidx.lifecycle.Lifecycle.Event.ON_START
import androidx.lifecycle.Lifecycle.Event.ON_STOP
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.brightcove.player.event.Event
import com.brightcove.player.model.Video
import com.brightcove.player.view.BrightcoveExoPlayerVideoView
import com.calbevel.ink.metro.smh.R
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import uicomponents.model.article.BrightCoveVideo
import unnamed.BrightCoveManager
import unnamed.DurationFormatter
import unnamed.VideoMapper
import unnamed.ViewInflater
import unnamed.ViewVisibility
import unnamed.c22
import unnamed.ud3
import unnamed.we1

internal class VideoViewHolder(
        parent: ViewGroup,
        lifecycleOwner: LifecycleOwner,
        private val brightCoveManager: BrightCoveManager
) : BaseViewHolder<BrightCoveVideo>(ViewInflater.inflate(parent, R.layout.article_element_video, false)), LifecycleObserver {

    private val brightCoveLayout by lazy { itemView.findViewById<ViewGroup>(R.id.brightCoveLayout) }
    private val metadataLayout by lazy { itemView.findViewById<ViewGroup>(R.id.metadataLayout) }
    private val nameText by lazy { itemView.findViewById<TextView>(R.id.videoNameText) }
    private val descriptionText by lazy { itemView.findViewById<TextView>(R.id.videoDescriptionText) }
    private val playLayout by lazy { itemView.findViewById<ViewGroup>(R.id.videoPlayLayout) }
    private val placeholder by lazy { itemView.findViewById<View>(R.id.videoPlaceholder) }
    private val loadingText by lazy { itemView.findViewById<TextView>(R.id.videoLoadingText) }
    private val context by lazy { itemView.context }
    /**
     * Built during construction, which forces the lazy context from itemView; the player below is
     * created with this themed context.
     */
    private val themeWrapper = ContextThemeWrapper(context, R.style.VideoPlayerTheme)
    /**
     * One player per holder, inserted at index 0 of brightCoveLayout, ahead of that layout's other
     * children in drawing order.
     */
    private val videoView: BrightcoveExoPlayerVideoView =
            BrightcoveExoPlayerVideoView(themeWrapper).apply { brightCoveLayout.addView(this, 0) }
    /**
     * The fetch started in onAttached; it is disposed on detach and in releaseResources, so a late
     * result does not reach the holder.
     */
    private var subscription: Disposable? = null
    /**
     * Set in bind; the callbacks write position and isPlaying back into this object, so the item
     * itself keeps the playback state.
     */
    private lateinit var currentItem: BrightCoveVideo

    init {
        videoView.apply {
            finishInitialization()
            // Clears any listeners already registered for this event type before adding the
            // holder's own.
            removeListener("videoDurationChanged")
            // Hides the controls once a loaded video reports its duration; onPlayClicked shows
            // them again after starting.
            addListener("videoDurationChanged") { onDurationChanged(this@VideoViewHolder, it) }
            eventEmitter.on("error") { onPlayerError(this@VideoViewHolder, it) }
            eventEmitter.on("didPause") { onPlayerPaused(this@VideoViewHolder, it) }
        }
        (itemView as ViewGroup).apply { descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS }
        // Registers the holder so the @OnLifecycleEvent methods below receive the owner's events.
        lifecycleOwner.lifecycle.addObserver(this@VideoViewHolder)
    }

    private companion object {
        private fun onSubscribe(holder: VideoViewHolder, disposable: Disposable) {
            // showLoading acts only at position 0, so for a resumed item the placeholder and
            // downloading text stay hidden.
            holder.showLoading(holder.currentItem.position)
        }

        private fun onVideoReceived(holder: VideoViewHolder, video: Video) {
            // A fetched video whose id differs from the item's means the saved position belongs to
            // another video; for example, 12000 becomes 0 and bindVideo then shows the play
            // overlay. Items fetched by ref (empty id) keep their position.
            if (holder.currentItem.id.isNotEmpty() && video.id != holder.currentItem.id) {
                holder.currentItem.position = 0
            }
            holder.bindVideo(holder.currentItem, video)
        }

        private fun onVideoError(holder: VideoViewHolder, e: Throwable) {
            ud3.a.d(e)
            holder.showError()
        }

        private fun onPlayClicked(holder: VideoViewHolder, view: View) {
            holder.videoView.start()
            ViewVisibility.hide(holder.playLayout)
            holder.videoView.brightcoveMediaController.show()
        }

        private fun onDurationChanged(holder: VideoViewHolder, event: Event) {
            holder.videoView.brightcoveMediaController.hide()
        }

        private fun onPlayerError(holder: VideoViewHolder, event: Event) {
            holder.showError()
        }

        private fun onPlayerPaused(holder: VideoViewHolder, event: Event) {
            holder.videoView.apply {
                // Saved so that a later bindVideo treats the item as already played.
                holder.currentItem.position = currentPosition
            }
        }
    }

    private fun hideContent() {
        ViewVisibility.hide(videoView)
        ViewVisibility.hide(playLayout)
        ViewVisibility.hide(metadataLayout)
    }

    /**
     * The placeholder is left as it is, and the error text replaces the loading text.
     */
    private fun showError() {
        ViewVisibility.hide(playLayout)
        ViewVisibility.gone(metadataLayout)
        loadingText.text = context.getString(R.string.error_download_video)
    }

    private fun bindVideo(item: BrightCoveVideo, video: Video) {
        nameText.text = video.name
        descriptionText.text = DurationFormatter.format(VideoMapper.map(video))
        // Replaces the player's content only for a different video, so a re-fetch of the same one
        // keeps what is loaded.
        if (videoView.currentVideo?.id != video.id) { videoView.clear(); videoView.add(video) }
        when {
            // Position above 0 means the item was played before: the still image is made
            // transparent, playback restarts only if isPlaying was saved as true, and the overlay
            // stays hidden.
            item.position > 0 -> {
                videoView.stillView.alpha = 0F
                if (item.isPlaying) videoView.start()
                ViewVisibility.hide(playLayout)
            }
            else -> ViewVisibility.show(playLayout)
        }
        // Set again on each bind, replacing the previous listener.
        playLayout.setOnClickListener { onPlayClicked(this, it) }
        ViewVisibility.hide(placeholder)
        ViewVisibility.show(videoView)
        ViewVisibility.show(metadataLayout)
        // Pairs with the activityPaused emitted in onDetached.
        videoView.eventEmitter.emit("activityResumed")
    }

    private fun showLoading(position: Int) {
        if (position == 0) {
            ViewVisibility.show(placeholder)
            loadingText.text = context.getString(R.string.downloading_video)
        }
    }

    /**
     * Used by onRecycled and fragmentDestroyed; the player view stays in the layout for reuse.
     */
    private fun releaseResources() {
        subscription?.dispose()
        videoView.stopPlayback()
        videoView.clear()
        videoView.removeListeners()
    }

    /**
     * A non-empty id takes precedence, and an empty id falls back to the ref.
     */
    private fun fetchVideo(): Single<Video> = when {
        (currentItem.id.isNotEmpty()) -> brightCoveManager.getVideoById(videoView.eventEmitter, currentItem.id)
        else -> brightCoveManager.getVideoByRef(videoView.eventEmitter, currentItem.ref)
    }

    override fun onRecycled(recyclerView: RecyclerView) {
        super.onRecycled(recyclerView)
        releaseResources()
        // removeListeners drops only the addListener ones; the emitter's "error" and "didPause"
        // handlers stay.
        videoView.addListener("videoDurationChanged") { onDurationChanged(this@VideoViewHolder, it) }
    }

    override fun onAttached() {
        // doOnSubscribe sits after subscribeOn, so showLoading runs on the thread calling
        // onAttached; the result callbacks run on the scheduler from we1.
        subscription = fetchVideo()
                .subscribeOn(c22.c())
                .doOnSubscribe { onSubscribe(this, it) }
                .observeOn(we1.c())
                .subscribe({ onVideoReceived(this, it) }) { onVideoError(this@VideoViewHolder, it) }
        super.onAttached()
    }

    override fun onDetached() {
        super.onDetached()
        subscription?.dispose()
        videoView.apply {
            // Saves the position before the next attach refetches and rebinds.
            currentItem.position = currentPosition
            eventEmitter.emit("activityPaused")
        }
    }

    @OnLifecycleEvent(ON_CREATE)
    fun fragmentCreated() {
        videoView.eventEmitter.emit("fragmentActivityCreated")
    }

    @OnLifecycleEvent(ON_PAUSE)
    fun fragmentPaused() {
        videoView.apply {
            // Saves only when a video is loaded, so pausing before the fetch completes does not
            // overwrite the saved position and play state.
            currentVideo?.let {
                currentItem.position = currentPosition
                currentItem.isPlaying = isPlaying
            }
            eventEmitter.emit("fragmentPaused")
            pause()
        }
    }

    @OnLifecycleEvent(ON_RESUME)
    fun fragmentResumed() {
        videoView.eventEmitter.emit("fragmentResumed")
    }

    @OnLifecycleEvent(ON_START)
    fun fragmentStarted() {
        videoView.eventEmitter.emit("fragmentStarted")
    }

    @OnLifecycleEvent(ON_STOP)
    fun fragmentStop() {
        videoView.eventEmitter.emit("fragmentStopped")
    }

    @OnLifecycleEvent(ON_DESTROY)
    fun fragmentDestroyed() {
        videoView.eventEmitter.emit("fragmentDestroyed")
        releaseResources()
    }

    /**
     * No fetch happens here; onAttached starts it.
     */
    override fun bind(item: BrightCoveVideo) {
        currentItem = item
        hideContent()
    }
}
