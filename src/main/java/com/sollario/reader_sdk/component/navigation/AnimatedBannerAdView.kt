/*
 * Manages a banner ad area by animating a container view's height between collapsed and its
 * measured content height, using a visible flag so repeated show or hide calls are ignored. show
 * and hide either run the caller's actions at once or drive one shared ValueAnimator, whose
 * updates write the layout height and notify the height listener. setHeight instead writes a fixed
 * height directly. attachAdView keeps one AdView at a time, destroys the one it replaces, and
 * swaps its AdListener for a forwarder to a list of listeners. release destroys the AdView, clears
 * the listeners and cancels the animator.
 */
package com.sollario.reader_sdk.component.navigation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import unnamed.ReaderUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Default implementation that animates the container height when showing/hiding,
 * and destroys a previously attached [AdView] when it is replaced or released.
 *
 * This class is self-contained: it takes a [container] view and two callbacks
 * so it can be used independently of any specific navigation component type.
 *
 * @param container     The view whose height is animated for show/hide.
 * @param showAction    Callback executed when the ad area is shown, before any show animation starts.
 * @param hideAction    Callback executed when the ad area is hidden, after the hide animation completes.
 */
class AnimatedBannerAdView(
    private val container: View?,
    private val showAction: Runnable,
    private val hideAction: Runnable
) : IBannerAdView {

    /**
     * The single AdView held here; it is destroyed when a different one is attached or on release.
     */
    private var adView: AdView? = null

    /**
     * Whether the area counts as shown; show, hide and setHeight check and flip it, and
     * currentHeight reports 0 while it is false.
     */
    private var visible = false
    var animationActiveListener: AnimationActiveListener? = null
    private var heightChangedListener: HeightChangedListener? = null

    /** Sets the listener notified on every height update. */
    fun setHeightChangedListener(listener: HeightChangedListener?) {
        heightChangedListener = listener
    }

    /**
     * Cancels any running animation first so its updates cannot overwrite the fixed height. A
     * positive height is written to the layout params, and on the first change from hidden,
     * showAction runs only if the container is GONE. A value of 0 or less leaves the layout params
     * alone and runs hideAction only if the area was visible. The listener receives the requested
     * value either way; for example, -1 is passed on as -1.
     */
    override fun setHeight(height: Int) {
        val parentView = container ?: return
        animator.cancel()
        val layoutParams = parentView.layoutParams ?: return
        if (height > 0) {
            layoutParams.height = height
            if (!visible) {
                if (parentView.visibility == View.GONE) {
                    showAction.run()
                }
                visible = true
            }
        } else {
            if (visible) {
                visible = false
                hideAction.run()
            }
        }
        parentView.requestLayout()
        heightChangedListener?.onHeightChanged(height)
    }

    override val adHeight: Int
        get() {
            // Prefers the ad size of the first AdView under the container. Otherwise it measures
            // the container at its own width, or its parent's width before layout, with
            // unconstrained height. It returns 0 when there is no container or no width, and the
            // measure call replaces the container's measured size.
            val parentView = container ?: return 0
            val found = findAdView(parentView)
            if (found != null) {
                val size = found.adSize
                if (size != null) return size.getHeightInPixels(parentView.context)
            }

            val width = when {
                parentView.width > 0 -> parentView.width
                else -> (parentView.parent as? View)?.width ?: 0
            }
            if (width <= 0) return 0

            val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            parentView.measure(widthSpec, heightSpec)
            return parentView.measuredHeight
        }

    override fun show(immediate: Boolean) {
        // With no container, only showAction runs, so callers still get their show side effects.
        val parentView = container ?: run {
            showAction.run()
            return
        }
        if (visible) return
        animator.cancel()
        visible = true

        // A container left INVISIBLE by hide with preserveLayout still has its size, so it is
        // simply made visible again without animating.
        if (parentView.visibility == View.INVISIBLE && parentView.height > 0) {
            parentView.visibility = View.VISIBLE
            showAction.run()
            return
        }

        if (immediate) {
            showAction.run()
            return
        }

        // Immediate shows, an unknown width and empty measured content all skip the animation and
        // just run showAction.
        val width = when {
            parentView.width > 0 -> parentView.width
            else -> (parentView.parent as? View)?.width ?: 0
        }
        if (width <= 0) {
            showAction.run()
            return
        }

        parentView.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val targetH = parentView.measuredHeight
        if (targetH <= 0) {
            showAction.run()
            return
        }

        if (ReaderUtils.isDebugMode()) Log.d(LOG_TAG, "adShow: targetH=$targetH")

        val lp = parentView.layoutParams
        // The height is set to 1 before showAction runs, so the container is laid out almost
        // collapsed rather than at full height. It then grows to targetH over 400 ms.
        lp.height = 1
        showAction.run()

        animateHeight(parentView, lp, 1, targetH) {
            // After a completed grow, the height returns to WRAP_CONTENT so later ad size changes
            // resize the container. A cancelled run skips this and keeps the last animated height.
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            parentView.requestLayout()
        }
    }

    override fun hide(immediate: Boolean, preserveLayout: Boolean) {
        val parentView = container ?: run {
            hideAction.run()
            return
        }
        if (!visible) return
        if (ReaderUtils.isDebugMode()) Log.d(LOG_TAG, "adHide: immediate=$immediate, height=${parentView.height}, preserveLayout=$preserveLayout")
        animator.cancel()
        visible = false

        // This path neither runs hideAction nor animates; it keeps the space that show relies on
        // to restore the area instantly.
        if (preserveLayout) {
            parentView.visibility = View.INVISIBLE
            return
        }

        if (immediate) {
            hideAction.run()
            return
        }

        // A container that was never laid out has no height to shrink from, so hideAction runs at
        // once.
        val startH = parentView.height
        if (startH <= 0) {
            hideAction.run()
            return
        }

        if (ReaderUtils.isDebugMode()) Log.d(LOG_TAG, "adHide: startH=$startH")

        val lp = parentView.layoutParams
        animateHeight(parentView, lp, startH, 0) {
            // Runs only if the shrink to 0 was not cancelled; the height is then reset to
            // WRAP_CONTENT for the next show.
            hideAction.run()
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    override val currentHeight: Int
        get() {
            val parentView = container ?: return 0
            if (!visible) return 0
            val lp = parentView.layoutParams
            // A positive explicit height, fixed or mid-animation, takes precedence. WRAP_CONTENT
            // and MATCH_PARENT are negative, so in those cases the laid-out height is used.
            if (lp != null && lp.height > 0) return lp.height
            return parentView.height
        }

    /**
     * Copy-on-write lets listeners be added while a callback is iterating; addIfAbsent keeps each
     * listener only once.
     */
    private val adListeners = CopyOnWriteArrayList<AdListener>()

    override fun attachAdView(adView: View) {
        // Views that are not an AdView are ignored. Re-attaching the same AdView keeps it, and its
        // current listener is then the forwarder below, which is not added to the list so it
        // cannot forward to itself.
        if (adView !is AdView) return
        val reattached = this.adView === adView
        destroyPreviousAdView(adView)

        this.adView = adView

        // A newly attached AdView's own listener is added to the list before being replaced, so it
        // keeps receiving callbacks.
        if (!reattached) adView.adListener?.let{
            addAdListener(it)
        }

        // Replace the AdView's listener with one that forwards every callback to all registered listeners.
        adView.setAdListener(object : AdListener() {
            override fun onAdClicked() {
                for (listener in adListeners) {
                    listener.onAdClicked()
                }
            }

            override fun onAdClosed() {
                for (listener in adListeners) {
                    listener.onAdClosed()
                }
            }

            override fun onAdFailedToLoad(err: LoadAdError) {
                for (listener in adListeners) {
                    listener.onAdFailedToLoad(err)
                }
            }

            override fun onAdImpression() {
                for (listener in adListeners) {
                    listener.onAdImpression()
                }
            }

            override fun onAdLoaded() {
                for (listener in adListeners) {
                    listener.onAdLoaded()
                }
            }

            override fun onAdOpened() {
                for (listener in adListeners) {
                    listener.onAdOpened()
                }
            }
        })
    }
    /**
     * Add an [AdListener] that will receive AdMob ad lifecycle callbacks (e.g. banner clicks).
     */
    fun addAdListener(listener: AdListener) {
        adListeners.addIfAbsent(listener)
    }

    /**
     * Destroy the previously attached AdView unless it is [nextAdView], removing it
     * from its parent first, and clear the reference.
     */
    private fun destroyPreviousAdView(nextAdView: View?) {
        val prev = adView ?: return
        // Skipping the same instance keeps a re-attached AdView from being removed and destroyed.
        if (prev === nextAdView) return
        (prev.parent as? ViewGroup)?.removeView(prev)
        prev.destroy()
        adView = null
    }

    /** Walk the view hierarchy to find the first [AdView]. */
    private fun findAdView(root: View): AdView? {
        if (root is AdView) return root
        if (root is ViewGroup) {
            // Depth-first in child index order, so an AdView nested in an earlier child wins over
            // a later direct child.
            for (i in 0 until root.childCount) {
                val found = findAdView(root.getChildAt(i))
                if (found != null) return found
            }
        }
        return null
    }

    /**
     * Listener notified when the animation busy state changes.
     * [active] is `true` while an animation is running and `false` when it ends or is cancelled.
     */
    fun interface AnimationActiveListener {
        fun onActiveChanged(active: Boolean)
    }

    /**
     * Listener notified on every height update during show or hide.
     */
    fun interface HeightChangedListener {
        fun onHeightChanged(height: Int)
    }

    /**
     * One animator is shared by show and hide. The cancel calls in show, hide, setHeight and
     * release stop any run before state changes.
     */
    private val animator =
        ValueAnimator().apply {
            duration = 400L
            interpolator = AccelerateInterpolator()
        }

    private fun animateHeight(
        view: View,
        lp: ViewGroup.LayoutParams,
        from: Int,
        to: Int,
        onEnd: () -> Unit
    ) {
        // Old listeners are removed so only the latest run's update and end callbacks fire.
        animator.removeAllUpdateListeners()
        animator.removeAllListeners()
        animator.setIntValues(from, to)
        animator.addUpdateListener { a -> updateLayoutHeight(lp, view, this@AnimatedBannerAdView, a) }

        animator.addListener(
            object : AnimatorListenerAdapter() {
                // Per-run flag: onAnimationEnd also fires after a cancel, so this stops onEnd for
                // a cancelled run while the active listener still receives false.
                var cancelled = false
                override fun onAnimationStart(animation: Animator) {
                    animationActiveListener?.onActiveChanged(true)
                }
                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }
                override fun onAnimationEnd(animation: Animator) {
                    animationActiveListener?.onActiveChanged(false)
                    if (!cancelled) onEnd()
                }
            }
        )

        animator.start()
    }

    private fun updateLayoutHeight(
        lp: ViewGroup.LayoutParams,
        view: View,
        owner: AnimatedBannerAdView,
        a: ValueAnimator
    ) {
        // The values were set with setIntValues, so they are Ints; for example, a show runs from 1
        // to the measured height in pixels.
        val v = a.animatedValue as Int
        lp.height = v
        view.requestLayout()
        owner.heightChangedListener?.onHeightChanged(v)
    }

    /**
     * Also empties the listener list, so a later attach starts without earlier listeners; the
     * visible flag is left unchanged.
     */
    override fun release() {
        destroyPreviousAdView(null)
        adListeners.clear()
        animator.cancel()
        animationActiveListener = null
        heightChangedListener = null
    }

    companion object {
        private const val LOG_TAG = "PS_NavBar"
    }
}
