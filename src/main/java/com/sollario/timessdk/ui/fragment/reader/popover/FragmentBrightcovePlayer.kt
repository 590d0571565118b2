/*
 * Plays a template's video in a Brightcove video view, looked up by id through an offline catalog
 * when a network is connected. Otherwise it shows the still image and an error dialog.
 * setupArguments reads the autoplay flag and the edition id. setupViews binds the views, builds
 * the catalog and routes player events into one handler. setupComponents then needs that catalog
 * to fetch the video, so it must run after setupViews. Player events update the pause flag,
 * control auto-hide and tracking actions, and onDestroyView removes the listeners and clears all
 * references but the thumbnail.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import com.brightcove.player.edge.OfflineCatalog
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.event.EventListener
import com.brightcove.player.event.EventType
import com.brightcove.player.model.Video
import com.brightcove.player.offline.MediaDownloadable
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplateVideo
import com.sollario.reader_sdk.fragment.BaseContentFragment
import com.sollario.timessdk.ui.widget.PSBrightcoveVideoView
import unnamed.LayoutIds
import unnamed.NetworkUtils
import unnamed.SdkHolder
import unnamed.StringResIds
import unnamed.ViewIds

open class FragmentBrightcovePlayer : BaseContentFragment<TemplateVideo>(), ITrackableFragment {

    /**
     * Resolved in setupComponents and used twice: as the offline thumbnail source and as the
     * loaded video's still image.
     */
    open var imageUrl: String? = null
    open var videoView: PSBrightcoveVideoView? = null
    open var descriptionView: AppCompatTextView? = null
    open var thumbnailView: ImageView? = null
    open var catalog: OfflineCatalog? = null
    /**
     * Set by handlePlayerEvent on the first VIDEO_SIZE_KNOWN event.
     */
    open var sizeKnown = false
    open var videoSet = false
    open var autoplay = false
    /**
     * True after DID_PAUSE and false after DID_PLAY or onDestroyView; while true, setupViews wires
     * no listener, emitter or catalog.
     */
    open var paused = false
    /**
     * Chooses in updateControlVisibility between a delayed hide and an immediate one; only
     * applyControlsAutoHide changes it.
     */
    open var autoHideEnabled = true

    open var mEditionGuid: String? = null

    override fun getLayout(): Int {
        return LayoutIds.fragment_brightcove
    }

    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        try {
            // False when args is null or the key is absent, since getBoolean defaults to false.
            autoplay = args != null && args.getBoolean("arg_autoplay")
            mEditionGuid = args?.getString("arg_edition_id")
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    override fun setupViews(root: View?) {
        super.setupViews(root)
        try {
            if (root != null) {
                videoView = root.findViewById(ViewIds.brightcove_video_view)
                descriptionView = root.findViewById(ViewIds.image_description)
                thumbnailView = root.findViewById(ViewIds.brightcove_thumbnail)

                // When paused, catalog stays null, so setupComponents later skips the video
                // lookup.
                if (videoView != null && !paused) {
                    val video = content as? TemplateVideo
                    if (video != null) {
                        val listener = EventListener { event ->
                            handlePlayerEvent(event)
                        }
                        val eventEmitter: EventEmitter? = videoView?.eventEmitter
                        if (videoView != null && eventEmitter != null) {
                            // Registered with once, so showing the view and autoplay happen only
                            // for the first size event.
                            eventEmitter.once(EventType.VIDEO_SIZE_KNOWN, listener)
                            activity?.applicationContext?.let {
                                // The catalog shares the view's event emitter and uses the
                                // template's account id and policy.
                                val builder = OfflineCatalog.Builder(
                                    it,
                                    eventEmitter,
                                    video.videoAccountId
                                )
                                builder.setPolicy(video.videoAccountPolicy)
                                builder.setBaseURL("https://edge.api.brightcove.com/playback/v1")
                                val catalog = builder.build()
                                // Downloads are allowed on mobile data but not on metered or
                                // roaming connections.
                                catalog.setMobileDownloadAllowed(true)
                                catalog.setMeteredDownloadAllowed(false)
                                catalog.setRoamingDownloadAllowed(false)
                                // Kept in a field so onDestroyView can detach it from the catalog.
                                val listener = NoOpDownloadListener()
                                catalog.addDownloadEventListener(listener)
                                this@FragmentBrightcovePlayer.downloadListener = listener
                                this@FragmentBrightcovePlayer.catalog = catalog
                            }
                        }
                        // Stored even when null; onDestroyView calls off() on it.
                        this.eventEmitter = eventEmitter
                        // One listener serves all these types; handlePlayerEvent has no branch for
                        // several of them (for example ENTER_FULL_SCREEN), so those are ignored.
                        videoView?.let { view ->
                            view.addListener(EventType.DID_PLAY, listener)
                            view.addListener(EventType.DID_PAUSE, listener)
                            view.addListener(EventType.COMPLETED, listener)
                            view.addListener(EventType.SEEK_TO, listener)
                            view.addListener(EventType.DID_ENTER_FULL_SCREEN, listener)
                            view.addListener(EventType.DID_EXIT_FULL_SCREEN, listener)
                            view.addListener(EventType.ENTER_FULL_SCREEN, listener)
                            view.addListener(EventType.EXIT_FULL_SCREEN, listener)
                            view.addListener(EventType.DID_SET_VIDEO, listener)
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, t))
        }
    }

    override fun setupComponents() {
        super.setupComponents()
        try {
            descriptionView?.text = (content as? TemplateVideo)?.videoCaption
            val manager = SdkHolder.sdkManager
            // Falls back to full resolution when no SDK manager exists.
            val lowRes = manager?.shouldUseLowResImages(mEditionGuid) ?: false
            // Passes the low-res flag with both image URLs to checkAsset; the result may be null.
            imageUrl = SdkHolder.sdkManager?.checkAsset(lowRes, (content as? TemplateVideo)?.videoImageUrl, (content as? TemplateVideo)?.videoImageUrlSmall, mEditionGuid)

            (content as? TemplateVideo)?.videoId?.let { videoId ->
                if (NetworkUtils.isConnected(mRootView?.context)) {
                    // Online, the thumbnail is hidden on the view's queue before the lookup
                    // returns, so the player area shows instead.
                    thumbnailView?.post {
                        hideThumbnail()
                    }
                    // Does nothing when catalog is null, leaving neither video nor thumbnail.
                    catalog?.findVideoByID(videoId, object : VideoListener() {
                        override fun onVideo(video: Video?) {
                            handleVideoLoaded(video)
                        }
                    })
                } else {
                    // The view is tagged with the URL it is about to be given.
                    thumbnailView?.setTag(ViewIds.tag_imageUrl, imageUrl)
                    SdkHolder.sdkManager?.readerManager?.imageManager?.setImage(
                        thumbnailView,
                        imageUrl
                    )

                    // No network connection: show the thumbnail and an error dialog
                    mRootView?.context?.let {
                        AlertDialog.Builder(it)
                            .setTitle(StringResIds.error_opening_offline_video)
                            .setMessage(StringResIds.error_opening_offline_video_desc)
                            .setNegativeButton(StringResIds.ok) { dialogInterface, i ->
                                cancelDialog(dialogInterface, i)
                            }
                            .create().show()
                    }
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, t))
        }
    }

    /**
     * The button index is not used; the dialog is only cancelled.
     */
    private fun cancelDialog(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.cancel()
    }

    open var downloadListener: MediaDownloadable.DownloadEventListener? = null

    /**
     * Called from the catalog lookup; a null video or missing view is ignored and nothing is
     * tracked.
     */
    open fun handleVideoLoaded(video: Video?) {
        try {
            if (videoView != null && video != null) {
                // Gives the player the same still image the thumbnail would show.
                video.properties[Video.Fields.STILL_IMAGE_URI] = imageUrl
                // Adding goes through the view's queue, so the "video.loaded" event below is sent
                // before the video is attached.
                videoView?.post {
                    addVideoToView(video)
                }
                trackVideoEvent("video.loaded")
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    private fun handlePlayerEvent(event: Event?) {
        try {
            when (event?.type) {
                // Fires once (see the once registration), so the view is shown and autoplay starts
                // a single time.
                EventType.VIDEO_SIZE_KNOWN -> {
                    sizeKnown = true
                    // If videoView is null, the safe-call assignment does nothing.
                    if (videoView == null || videoView?.visibility != View.VISIBLE) {
                        videoView?.visibility = (View.VISIBLE)
                    }
                    if (autoplay) {
                        videoView?.start()
                    }
                }
                // A pause turns auto-hide off, so the controls stay up while paused.
                EventType.DID_PAUSE -> {
                    paused = true
                    applyControlsAutoHide(false)
                    trackVideoEvent("video.pause")
                }
                // Play turns auto-hide back on, then schedules a hide after DEFAULT_UI_TIMEOUT
                // (3000 ms).
                EventType.DID_PLAY -> {
                    paused = false
                    applyControlsAutoHide(true)
                    updateControlVisibility(false)
                    trackVideoEvent("video.play")
                }
                EventType.DID_SET_VIDEO -> {
                    videoSet = true
                    // Compared with false, so a null view (isPlaying null) skips this.
                    if (videoView?.isPlaying == false) {
                        applyControlsAutoHide(false)
                    }
                }
                EventType.COMPLETED -> trackVideoEvent("video.finish")
                EventType.DID_ENTER_FULL_SCREEN -> trackVideoEvent("video.fullscreen")
                EventType.SEEK_TO -> trackVideoEvent("video.timeupdate")
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    private fun hideThumbnail() {
        thumbnailView ?: return

        thumbnailView?.visibility = View.GONE
    }

    private fun addVideoToView(video: Video) {
        videoView?.add(video)
    }

    /**
     * A page view is tracked on every post-resume, whatever isInitialized is.
     */
    override fun doOnPostResume(isInitialized: Boolean) {
        super.doOnPostResume(isInitialized)
        trackPageView()
    }

    /**
     * Builds the PAGE_VIEWED action with the content and a fixed screen event name.
     */
    open fun createPageViewAction(): Action {
        val action = Action(Action.ActionName.PAGE_VIEWED, this.javaClass.simpleName)
        action.addParam(Action.ActionParam.CONTENT, content)
        action.addParam(Action.ActionParam.EVENT_NAME, "screen.Video.VideoView")
        return action
    }

    open fun trackPageView() {
        try {
            ReaderManagerHolder.getReaderManager().actionManager.notify(createPageViewAction())
            // Crashlytics is used only when a Firebase app is initialized, because getInstance
            // fails otherwise.
            if (FirebaseApp.getApps(ReaderManagerHolder.getReaderManager().applicationContext).isNotEmpty()) {
                FirebaseCrashlytics.getInstance().log(this.javaClass.simpleName + ".onPageViewed: " + content.id)
            }
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
        }

    }

    /**
     * Playback is paused before the base class handles the pause.
     */
    override fun onPause() {
        videoView?.pause()
        super.onPause()
    }

    /**
     * Teardown goes in this order: detach the emitter's listeners, stop and clear the player,
     * remove the view and controller listeners and the download listener, then null the fields.
     */
    override fun onDestroyView() {
        eventEmitter?.off()
        videoView?.stopPlayback()
        videoView?.clear()
        videoView?.removeListeners()
        videoView?.removeAllViews()
        videoView?.brightcoveMediaController?.removeListeners()
        // Both must be present: the listener to remove and the catalog to remove it from.
        if (downloadListener != null && catalog != null) {
            downloadListener?.let {
                catalog?.removeDownloadEventListener(it)
            }
        }
        super.onDestroyView()
        descriptionView = null
        videoView = null
        eventEmitter = null
        downloadListener = null
        catalog = null
        // Reset so the next setupViews wires the player again.
        paused = false
        Log.d(this.javaClass.simpleName, "onDestroyView: ")
    }

    open var eventEmitter: EventEmitter? = null

    /**
     * show=true shows the controller at once; false hides it either after a delay or immediately,
     * depending on autoHideEnabled.
     */
    open fun updateControlVisibility(show: Boolean) {
        try {
            if (show) {
                videoView?.brightcoveMediaController?.show()
            } else {
                if (autoHideEnabled) {
                    // Skipped silently when mUIHandler is null.
                    mUIHandler?.postDelayed({
                        hideMediaController()
                    }, DEFAULT_UI_TIMEOUT.toLong())
                } else {
                    videoView?.brightcoveMediaController?.hide()
                }
            }
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
        }

    }

    private fun hideMediaController() {
        videoView?.brightcoveMediaController?.hide()
    }

    /**
     * Records the mode and sets the controller timeout: DEFAULT_UI_TIMEOUT when auto-hide is on, 0
     * when it is off.
     */
    open fun applyControlsAutoHide(autoHide: Boolean) {
        try {
            autoHideEnabled = autoHide
            videoView?.brightcoveMediaController?.let {
                it.setShowHideTimeout(if (autoHide) DEFAULT_UI_TIMEOUT else 0)
            }
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
        }

    }

    /**
     * Sends a custom action with the event name, content, duration and current position; the last
     * two are null when videoView is null.
     */
    fun trackVideoEvent(eventName: String) {
        try {
            val action = Action(Action.ActionName.CUSTOM_ACTION, this.javaClass.simpleName)
            action.addParam(Action.ActionParam.CUSTOM_ACTION_NAME, eventName)
            action.addParam(Action.ActionParam.CONTENT, content)
            action.addParam(Action.ActionParam.DURATION, videoView?.duration)
            action.addParam(Action.ActionParam.MEDIA_PROGRESS, videoView?.currentPosition)
            SdkHolder.sdkManager?.readerManager?.actionManager?.notify(action)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
        }

    }

    companion object {
        /**
         * Shared by the controller's show/hide timeout and the delayed hide in
         * updateControlVisibility.
         */
        private const val DEFAULT_UI_TIMEOUT = 3000 // milliseconds
    }
}
