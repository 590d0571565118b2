/*
 * A WebView that can freeze its vertical position at the Y value captured when locking starts,
 * while horizontal scrolling still works. setScrollLocked toggles the lock, and every override
 * reads the two volatile fields. Programmatic scrolls are clamped before they happen. Scroll
 * changes from other sources are reverted after the fact in the over-scroll and scroll-changed
 * callbacks.
 */
package tv.melsadex.sdk.internal

import android.content.Context
import android.util.Log
import android.webkit.WebView

/**
 * A WebView subclass that blocks ALL scrolling when locked.
 *
 * - WebView scroll range forced to equal extent → scroll offset always 0
 * - scrollBy() / scrollTo() forced to stay at locked Y → no internal scrolling
 * - onOverScrolled / onScrollChanged: any scroll position change snaps back
 */
class ScrollLockableWebView(context: Context) : WebView(context) {

    @Volatile
    private var scrollLocked = false

    @Volatile
    private var lockedScrollY = 0

    override fun computeVerticalScrollOffset(): Int {
        return if (scrollLocked) 0 else super.computeVerticalScrollOffset()
    }

    override fun computeVerticalScrollRange(): Int {
        return if (scrollLocked) computeVerticalScrollExtent() else super.computeVerticalScrollRange()
    }

    /**
     * While locked, the locked Y is passed on with clampedY forced to true. If the actual position
     * has already drifted, it is pulled back.
     */
    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        if (scrollLocked) {
            super.onOverScrolled(scrollX, lockedScrollY, clampedX, true)
            if (getScrollY() != lockedScrollY) {
                super.scrollTo(scrollX, lockedScrollY)
            }
        } else {
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        }
    }

    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Snaps back and skips super, so scroll listeners never see the moved position. The
        // snap-back fires this callback again with scrollY equal to lockedScrollY, and that call
        // passes through.
        if (scrollLocked && scrollY != lockedScrollY) {
            super.scrollTo(scrollX, lockedScrollY)
            return
        }
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)
    }

    override fun scrollBy(x: Int, y: Int) {
        if (scrollLocked) {
            // Allow horizontal, block vertical
            if (x != 0) super.scrollBy(x, 0)
            return
        }
        super.scrollBy(x, y)
    }

    override fun scrollTo(x: Int, y: Int) {
        if (scrollLocked) {
            super.scrollTo(x, lockedScrollY)
            return
        }
        super.scrollTo(x, y)
    }

    fun setScrollLocked(locked: Boolean) {
        Log.d("ScrollLockableWebView", "setScrollLocked: locked=$locked, currentScrollY=${getScrollY()}")
        // Y is captured only on the transition from unlocked to locked, after a zero-velocity
        // fling. Locking again while already locked keeps the original Y. Unlocking leaves
        // lockedScrollY unchanged but unused.
        if (locked && !scrollLocked) {
            flingScroll(0, 0)
            lockedScrollY = getScrollY()
        }
        scrollLocked = locked
    }

    companion object
}
