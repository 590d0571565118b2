/*
 * Hosts one lazily created WebAdsView inside a FrameLayout and decides when an ad may load and
 * when that view runs or is paused. loadAd either shows a request at once or parks it in
 * pendingRequest. Lifecycle events, window attach and setLoadingAllowed all lead to loadPendingAd
 * and setWebViewActive, which re-check every gate. The container's own height follows
 * setPresentation: the view's callback drives it as the ad reports its size, and a fixed size
 * taken from the ad's sizes is the fallback. releaseResources is terminal; once destroyed is set,
 * loads and lifecycle binding are refused.
 */
package au.com.obvelix.pubapps.ads.web.internal

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import au.com.obvelix.pubapps.ads.web.WebAds
import java.lang.ref.WeakReference
import unnamed.Logger
import unnamed.ViewLifecycleUtils

/**
 * Hosts a WebAdsView inside a RecyclerView item and ties it to the host lifecycle.
 * The host RecyclerView is only held weakly.
 */
internal class WebAdsContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds an ad and its click handler until loading is allowed. It is dropped whenever a request
     * is shown, suspended, cleared or released.
     */
    private data class PendingRequest(
        val ads: WebAds,
        val onAdClick: (String) -> Unit
    )

    private var adView: WebAdsView? = null
    /**
     * Cache key of the ad last handed to the view. A later request with the same key only rebinds
     * the callback instead of reloading.
     */
    private var loadedAdKey: String? = null
    private var pendingRequest: PendingRequest? = null
    /**
     * Null until the first setPresentation. canPlayAd and suspendAd test it for Fullscreen.
     */
    private var presentation: WebAds.Presentation? = null
    private var lifecycle: Lifecycle? = null
    /**
     * Set once an owner is bound through bindLifecycle. From then on, attaching no longer looks up
     * the view tree owner.
     */
    private var lifecycleBound = false
    /**
     * Records whether onResume or onPause was last sent to the view, so setWebViewActive only
     * calls the view when the wanted state differs.
     */
    private var webViewActive = false
    /**
     * Terminal flag set by releaseResources and never reset.
     */
    private var destroyed = false
    /**
     * Called with every presentation passed to setPresentation, including Empty on clear and
     * release.
     */
    var onPresentationChanged: ((WebAds.Presentation) -> Unit)? = null
    /** Weak reference to the host RecyclerView. */
    private var recyclerViewRef: WeakReference<RecyclerView> = WeakReference(null)
    private var loadingAllowed = true
    /**
     * Gates only whether the view runs. Unlike loadingAllowed, it does not block loads.
     */
    private var playbackAllowed = true
    /**
     * Starts true so a container with no lifecycle can load once attached. observeLifecycle
     * replaces it with the owner's real state.
     */
    private var resumed = true
    /** Ad width in dp: the widest ad size, at least 320. */
    private var adWidthDp = 320

    init {
        // Start with zero height until a presentation is set.
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 0
        )
        // Keeps the ad view from drawing outside the container's bounds, for example while the
        // container height is 0.
        clipChildren = true
    }

    /**
     * Returns the height used by the Fullscreen presentation: the host RecyclerView's height
     * (minus vertical padding when it clips to padding), or the screen height if that is not known.
     * Used for both the container and the WebAdsView.
     */
    internal fun getAvailableHeight(): Int {
        // Prefers the reference cached on attach and falls back to walking the parent chain.
        val rv = recyclerViewRef.get() ?: findRecyclerViewParent()
        val rvHeight = if (rv != null) {
            val visibleHeight = rv.height
            if (rv.clipToPadding) {
                visibleHeight - rv.paddingTop - rv.paddingBottom
            } else {
                visibleHeight
            }
        } else 0
        // A result of 0 or less, as before the RecyclerView is laid out, falls back to the screen
        // height. For example, a 2000 px list with 100 px top and bottom padding that clips to
        // padding gives 1800.
        return if (rvHeight > 0) rvHeight else resources.displayMetrics.heightPixels
    }

    fun setPresentation(presentation: WebAds.Presentation) {
        this.presentation = presentation

        // Apply the presentation height on the container itself
        val dm = resources.displayMetrics
        // Sized heights are dp converted to px and truncated: 250 dp at density 2.75 gives 687.
        val heightPx = when (presentation) {
            is WebAds.Presentation.Empty -> 0
            is WebAds.Presentation.Sized -> (presentation.heightDp * dm.density).toInt()
            is WebAds.Presentation.Fullscreen -> getAvailableHeight()
        }
        val p = layoutParams
        // Params are reassigned only when the height changes, so repeated calls with the same
        // presentation trigger no layout.
        if (p.height != heightPx) {
            p.height = heightPx
            layoutParams = p
            requestLayout()
        }

        // The ad view's params are adjusted separately, because it is sized apart from the
        // container.
        adView?.let { applyLayoutParams(it, presentation) }
        onPresentationChanged?.invoke(presentation)
    }

    /** Applies the correct width/height to the WebView's layout params for the given presentation. */
    private fun applyLayoutParams(webView: WebAdsView, value: WebAds.Presentation) {
        // ensureAdView creates the view with FrameLayout params; with any other params type
        // nothing is changed.
        val adParams = webView.layoutParams as? LayoutParams ?: return
        val dm = resources.displayMetrics
        val isFullscreen = value is WebAds.Presentation.Fullscreen
        val desiredHeight = when (value) {
            is WebAds.Presentation.Fullscreen -> getAvailableHeight()
            is WebAds.Presentation.Sized -> (value.heightDp * dm.density).toInt()
            is WebAds.Presentation.Empty -> 0
        }
        // Non-fullscreen ads get the fixed adWidthDp in px, centred by the gravity set in
        // ensureAdView. For example, 320 dp at density 3 gives 960 px.
        val desiredWidth = if (isFullscreen) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            (adWidthDp * dm.density).toInt()
        }

        // Only reassign the layout params when something changed.
        val needsUpdate = adParams.height != desiredHeight || adParams.width != desiredWidth
        if (adParams.height != desiredHeight) {
            adParams.height = desiredHeight
        }
        if (adParams.width != desiredWidth) {
            adParams.width = desiredWidth
        }
        if (needsUpdate) {
            // Reassigning the same params object makes the view request a new layout.
            webView.layoutParams = adParams
        }
    }

    /**
     * Switches observation to this owner, replacing any previously observed lifecycle.
     */
    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        if (destroyed) return
        lifecycleBound = true
        observeLifecycle(lifecycleOwner.lifecycle)
    }

    fun loadAd(ads: WebAds, onAdClick: (String) -> Unit) {
        if (destroyed) {
            Logger.tag("WebAds").log("Ignoring ad load after host lifecycle was destroyed")
            return
        }
        val request = PendingRequest(ads, onAdClick)
        // Only store the request while loading is not allowed.
        if (!isLoadAllowed()) {
            pendingRequest = request
            val cacheKey = ads.toCacheKey()
            // This ad is already loaded, so the view is kept and its callback is pointed at the
            // new click handler.
            if (cacheKey == loadedAdKey) {
                adView?.let { bindCallback(it, request) }
            } else {
                // A different ad: drop the old view and reserve the new ad's size.
                releaseAdView()
                loadedAdKey = null
                adWidthDp = computeAdWidth(ads)
                setPresentation(computeFixedPresentation(ads))
            }
            return
        }
        showAd(request)
    }

    /**
     * Pauses the view, blocks loading and discards any parked request. Only
     * setLoadingAllowed(true) and setPlaybackAllowed(true) lift these gates.
     */
    fun suspendAd() {
        setPlaybackAllowed(false)
        setLoadingAllowed(false)
        pendingRequest = null
        // A Fullscreen ad is kept; any other ad is cleared.
        if (presentation !is WebAds.Presentation.Fullscreen) {
            clearAd()
        }
    }

    /**
     * Returns to the initial empty state. Unlike releaseResources, it leaves the container usable:
     * the gates, lifecycle observation and onPresentationChanged are kept.
     */
    fun clearAd() {
        pendingRequest = null
        releaseAdView()
        loadedAdKey = null
        adWidthDp = 320
        presentation = null
        setPresentation(WebAds.Presentation.Empty)
    }

    fun destroy() {
        releaseResources()
    }

    private fun showAd(request: PendingRequest) {
        // These are rechecked here because loadPendingAd calls this method. Attach and resume are
        // checked by callers through isLoadAllowed.
        if (destroyed || !loadingAllowed) return
        pendingRequest = null
        val ads = request.ads
        val cacheKey = ads.toCacheKey()

        adWidthDp = computeAdWidth(ads)

        val webView = ensureAdView()
        // The callback is rebound even for the same ad, so the newest click handler receives
        // clicks.
        bindCallback(webView, request)

        if (cacheKey == loadedAdKey) return

        // The view stays invisible, with the fixed size reserved, until the ad reports a non-empty
        // presentation through bindCallback.
        webView.visibility = INVISIBLE
        setPresentation(computeFixedPresentation(ads))
        // The key is recorded before loading, so a repeat request for this ad while it loads only
        // rebinds the callback.
        loadedAdKey = cacheKey
        webView.loadAdHtml(ads.buildHtml(), ads.baseUrl, ads.divName)
        // Resumes or pauses the view according to canPlayAd now that content is loading.
        setWebViewActive()
    }

    fun releaseAdView() {
        val webView = adView ?: return
        // Pauses and unhooks the callback before the view is removed and released.
        setWebViewActive(false)
        webView.callback = null
        removeView(webView)
        webView.release()
        adView = null
    }

    private fun ensureAdView(): WebAdsView {
        adView?.let { return it }
        val webView = WebAdsView(context)
        // Height starts at 0; applyLayoutParams sets the real size on the next setPresentation.
        webView.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0
        ).also { it.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL }
        adView = webView
        addView(webView)
        // Marked active first so that setWebViewActive pauses the new view when canPlayAd is
        // false, and makes no call otherwise.
        webViewActive = true
        setWebViewActive()
        return webView
    }

    private fun findRecyclerViewParent(): RecyclerView? {
        var p = parent
        while (p != null) {
            if (p is RecyclerView) return p
            p = (p as? View)?.parent
        }
        return null
    }

    /**
     * Defaults to canPlayAd, so most callers re-evaluate all gates. onDetachedFromWindow and
     * releaseAdView force false.
     */
    private fun setWebViewActive(active: Boolean = canPlayAd()) {
        val webView = adView ?: return
        if (active && !webViewActive) {
            webView.onResume()
            webViewActive = true
        } else if (!active && webViewActive) {
            webView.onPause()
            webViewActive = false
        }
    }

    private fun bindCallback(webView: WebAdsView, request: PendingRequest) {
        // The fixed size is captured once per binding. It is restored when the ad reports Empty or
        // fails, so the slot keeps its reserved space instead of collapsing.
        val fallback = computeFixedPresentation(request.ads)
        webView.callback = object : WebAdsView.Callback {
            override fun onPresentationChanged(presentation: WebAds.Presentation) {
                if (presentation is WebAds.Presentation.Empty) {
                    setPresentation(fallback)
                    setWebViewActive()
                } else {
                    // The first non-empty presentation reveals the view that showAd hid.
                    webView.visibility = VISIBLE
                    setPresentation(presentation)
                    setWebViewActive()
                }
            }

            override fun onError(description: String) {
                Logger.tag("WebAds").log("failed to load ad: %s", description)
                setPresentation(fallback)
                setWebViewActive()
            }

            override fun onClickUrl(url: String) {
                request.onAdClick(url)
            }
        }
    }

    /** Observes the host lifecycle: tracks RESUMED and releases everything on destroy. */
    private val lifecycleObserver = LayoutLifecycleObserver(this)

    /**
     * Holds the container weakly so the registered observer does not keep a discarded container
     * alive. If the container is gone, the observer unregisters itself on the next event.
     */
    private class LayoutLifecycleObserver(
        layout: WebAdsContainer
    ) : LifecycleEventObserver {
        private val containerRef = WeakReference(layout)

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            val container = containerRef.get()
            if (container == null) {
                source.lifecycle.removeObserver(this)
                return
            }
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    container.resumed = true
                    // A parked request may start before the view is reactivated.
                    container.loadPendingAd()
                    container.setWebViewActive()
                }

                Lifecycle.Event.ON_PAUSE -> {
                    container.resumed = false
                    container.setWebViewActive()
                }

                Lifecycle.Event.ON_DESTROY -> container.releaseResources()

                else -> Unit
            }
        }
    }

    private fun loadPendingAd() {
        if (isLoadAllowed()) {
            pendingRequest?.let(::showAd)
        }
    }

    /**
     * Idempotent terminal release used from onDestroy and destroy().
     * After this, lifecycle-owner rebinding is ignored and new ad loads are rejected.
     */
    private fun releaseResources() {
        // Repeat calls return here. Listeners still receive a final Empty before
        // onPresentationChanged is dropped.
        if (destroyed) return
        destroyed = true
        loadingAllowed = false
        resumed = false
        pendingRequest = null
        releaseAdView()
        loadedAdKey = null
        adWidthDp = 320
        presentation = null
        setPresentation(WebAds.Presentation.Empty)
        onPresentationChanged = null
        lifecycle?.removeObserver(lifecycleObserver)
        lifecycle = null
    }

    /**
     * All four must hold. For example, a detached container or a paused host parks loadAd's
     * request even with loading allowed.
     */
    private fun isLoadAllowed(): Boolean = loadingAllowed && isAttachedToWindow && resumed && !destroyed

    /**
     * When loading is off, the view is paused unless the ad is Fullscreen. Attach, resume and
     * playbackAllowed are required in every case.
     */
    private fun canPlayAd(): Boolean =
        isAttachedToWindow && resumed && playbackAllowed && !destroyed && (
            loadingAllowed || presentation is WebAds.Presentation.Fullscreen
        )

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Looks up the view tree owner unless one was bound explicitly.
        bindOwnerLifecycle()
        findRecyclerViewParent()?.let { rv ->
            recyclerViewRef = WeakReference(rv)
        }
        loadPendingAd()
        setWebViewActive()
        if (presentation is WebAds.Presentation.Fullscreen) {
            // Re-apply the Fullscreen height on the next frame, when the host's size is known.
            adView?.post {
                // Conditions are rechecked because the container may have been detached, suspended
                // or released before the post runs. Posting on adView means nothing is scheduled
                // when there is no ad view.
                if (isAttachedToWindow && loadingAllowed && resumed && !destroyed &&
                    presentation is WebAds.Presentation.Fullscreen
                ) {
                    setPresentation(WebAds.Presentation.Fullscreen)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drop the RecyclerView reference; the ad view is only paused.
        recyclerViewRef.clear()
        // Forces a pause whatever the gates say. The view is kept for reattachment.
        setWebViewActive(false)
    }

    private fun bindOwnerLifecycle() {
        if (destroyed || lifecycleBound) return
        val owner = ViewLifecycleUtils.findViewTreeLifecycleOwner(this)
        if (owner != null) {
            val lc = owner.lifecycle
            if (lc != null) {
                observeLifecycle(lc)
            }
        }
    }

    private fun observeLifecycle(value: Lifecycle) {
        // Rebinding the same lifecycle does nothing; a different one replaces the old observer.
        if (lifecycle === value) return
        lifecycle?.removeObserver(lifecycleObserver)
        lifecycle = null
        // An already destroyed lifecycle releases the container at once instead of being observed.
        if (value.currentState == Lifecycle.State.DESTROYED) {
            releaseResources()
            return
        }
        lifecycle = value
        // resumed is taken from the owner's current state before observing, so the load and
        // activation checks below use it.
        resumed = value.currentState.isAtLeast(Lifecycle.State.RESUMED)
        value.addObserver(lifecycleObserver)
        loadPendingAd()
        setWebViewActive()
    }

    fun setLoadingAllowed(enabled: Boolean) {
        if (destroyed) return
        loadingAllowed = enabled
        loadPendingAd()
        setWebViewActive()
    }

    fun setPlaybackAllowed(enabled: Boolean) {
        // Does not check destroyed. After release canPlayAd is false and there is no ad view, so
        // nothing runs.
        playbackAllowed = enabled
        setWebViewActive()
    }

    /** Fixed-size presentation from the largest ad width and height, 350x250 if there are no sizes. */
    private fun computeFixedPresentation(ads: WebAds): WebAds.Presentation.Sized {
        // Width and height maxima are taken independently, so sizes 300x250 and 320x50 give
        // 320x250.
        val width = ads.sizes.maxOfOrNull { it.width } ?: 350
        val height = ads.sizes.maxOfOrNull { it.height } ?: 250
        return WebAds.Presentation.Sized(width, height)
    }

    /** Computes the ad unit width in dp from the widest size. Defaults to 320 if no sizes. */
    private fun computeAdWidth(ads: WebAds): Int {
        val maxWidth = ads.sizes.maxOfOrNull { it.width } ?: 320
        // For example, widths 300 and 728 give 728, while a lone 300 gives 320.
        return maxWidth.coerceAtLeast(320)
    }


}
