/*
 * A WebView that reports scroll-range and scroll-position changes through optional callbacks and
 * acts as a nested-scrolling child, so a parent can react to vertical drags and flings. Touch
 * handling has three modes. While shouldBlockTouch is set, every event is swallowed. While
 * vertical scroll is disabled or scroll-to-hide is off, events pass straight to WebView. Otherwise
 * vertical deltas and flings are first offered to the parent through NestedScrollingChildHelper,
 * and the WebView then handles the event too. computeHorizontalScrollRange caches scrollWidth,
 * which getCurrentPage divides by, and onOverScrolled can pin vertical scroll at 0.
 */
package com.sollario.reader_sdk.component.observablewebview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.webkit.WebView;

import androidx.annotation.Px;
import androidx.core.view.NestedScrollingChild3;
import androidx.core.view.ViewCompat;

import unnamed.ReaderUtils;
import androidx.core.view.NestedScrollingChildHelper;

@SuppressWarnings("unused")
public class PSObservableWebView extends WebView implements NestedScrollingChild3
{
    // ============================== LOCALS ===================================
    public OnScrollChangedCallback scrollChangedCallback;
    public OnOverScrolledCallback overScrolledCallback;
    public OnRecalculatedScroll recalculatedScrollCallback;
    /**
     * Every nested-scroll dispatch is delegated to this helper; the constructor enables it.
     */
    public final NestedScrollingChildHelper childHelper;
    /**
     * Last value from computeHorizontalScrollRange; it stays 0 until the range has been computed
     * once.
     */
    public int scrollWidth;
    public boolean shouldBlockTouch = false;
    public boolean disableVerticalScroll = false;
    public boolean scrollToHideEnabled = false;
    /**
     * Y of the previous touch event, corrected by how far the parent moved this view in the
     * window.
     */
    public int lastTouchY;
    /**
     * Obtained on ACTION_DOWN and recycled and set to null on ACTION_UP or ACTION_CANCEL.
     */
    public VelocityTracker velocityTracker;
    /**
     * Scratch arrays reused for every move event so the pre-scroll dispatch allocates nothing.
     * scrollOffset[1] receives how far the view moved in the window.
     */
    public final int[] scrollConsumed = new int[2];
    public final int[] scrollOffset = new int[2];

    // ============================== CONSTRUCTOR ===================================
    public PSObservableWebView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        childHelper = new NestedScrollingChildHelper(this);
        // Enabled at construction, so the dispatch calls reach a parent without any setup by the
        // caller.
        childHelper.setNestedScrollingEnabled(true);
    }

    public void refreshScrollRange()
    {
        // The return value is ignored; the call runs for its side effects of updating scrollWidth
        // and firing the range callback.
        computeHorizontalScrollRange();
    }

    @Override
    public int computeHorizontalScrollRange()
    {
        // The value is cached and passed to the listener on every call, including when it has not
        // changed.
        scrollWidth = super.computeHorizontalScrollRange();
        if (recalculatedScrollCallback != null)
        {
            recalculatedScrollCallback.onScrollRangeChanged(scrollWidth);
        }
        return scrollWidth;
    }

    @Override
    public boolean hasNestedScrollingParent(final int type)
    {
        return childHelper.hasNestedScrollingParent(type);
    }

    @Override
    public boolean dispatchNestedFling(final float velocityX,
                                       final float velocityY,
                                       final boolean consumed)
    {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(final float velocityX, final float velocityY)
    {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(final int dx, final int dy, final int[] consumed,
                                           final int[] offsetInWindow)
    {
        // This overload and the matching one below default the nested scroll type to TYPE_TOUCH.
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH);
    }

    @SuppressWarnings("RedundantCast")
    @Override
    public boolean dispatchNestedPreScroll(final int dx, final int dy,
                                           final int[] consumed, final int[] offsetInWindow,
                                           @ViewCompat.NestedScrollType final int type)
    {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedScroll(final int dxConsumed, final int dyConsumed,
                                        final int dxUnconsumed, final int dyUnconsumed,
                                        final int[] offsetInWindow)
    {
        return dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow, ViewCompat.TYPE_TOUCH);
    }

    @SuppressWarnings("RedundantCast")
    @Override
    public boolean dispatchNestedScroll(final int dxConsumed, final int dyConsumed,
                                        final int dxUnconsumed, final int dyUnconsumed,
                                        final int[] offsetInWindow,
                                        @ViewCompat.NestedScrollType final int type)
    {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public void dispatchNestedScroll(final int dxConsumed, final int dyConsumed,
                                     final int dxUnconsumed, final int dyUnconsumed,
                                     final int[] offsetInWindow,
                                     @ViewCompat.NestedScrollType final int type,
                                     final int[] consumed)
    {
        childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed, offsetInWindow, type, consumed);
    }

    public boolean isShouldBlockTouch()
    {
        return shouldBlockTouch;
    }

    public int getCurrentPage()
    {
        // The horizontal offset is divided by the cached range and rounded up. For example,
        // scrollX 1500 with scrollWidth 1000 gives 1.5, which rounds up to 2, while scrollX 2000
        // gives exactly 2.
        return (int) Math.ceil((double) getScrollX() / (double) getScrollWidth());
    }

    public OnRecalculatedScroll getOnRecalculatedScrollCallback()
    {
        return recalculatedScrollCallback;
    }

    public OnScrollChangedCallback getOnScrollChangedCallback()
    {
        return scrollChangedCallback;
    }

    public int getScrollWidth()
    {
        return scrollWidth;
    }

    public boolean isNestedScrollingEnabled()
    {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public void onOverScrolled(final int scrollX, final int scrollY, final boolean clampedX,
                               final boolean clampedY)
    {
        // Disable the vertical scrolling of the webview
        int newScrollY = scrollY;
        if (disableVerticalScroll)
        {
            // Passing 0 to super keeps the page at its top edge vertically, while horizontal
            // scrolling is unaffected.
            newScrollY = 0;
        }

        super.onOverScrolled(scrollX, newScrollY, clampedX, clampedY);
    }

    @Override
    public void onScrollChanged(@Px final int l, @Px final int t, @Px final int oldl,
                                @Px final int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedCallback != null)
        {
            // The listener runs after super, so the view's own scroll state is already updated.
            scrollChangedCallback.onScrolled(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event)
    {
        if (shouldBlockTouch)
        {
            // Returning true consumes the event, so the WebView neither scrolls nor receives taps.
            return true;
        }
        // Skip nested scrolling when vertical scrolling is disabled or scroll-to-hide is off
        if (disableVerticalScroll || !scrollToHideEnabled)
        {
            // Logs only on ACTION_DOWN, giving one line per gesture rather than one per move.
            if (ReaderUtils.isDebugMode() && event.getActionMasked() == MotionEvent.ACTION_DOWN)
            {
                Log.d("PS_NavBar", "PSObservableWebView@" + Integer.toHexString(System.identityHashCode(this))
                        + " onTouchEvent BYPASS: disableVerticalScroll=" + disableVerticalScroll
                        + " scrollToHideEnabled=" + scrollToHideEnabled);
            }
            return super.onTouchEvent(event);
        }

        // A copy is used because offsetLocation changes it, leaving the caller's event untouched;
        // the copy is recycled in finally.
        MotionEvent vtev = MotionEvent.obtain(event);
        try
        {
            switch (vtev.getActionMasked())
            {
                case MotionEvent.ACTION_DOWN:
                {
                    lastTouchY = (int) vtev.getY();
                    // A nested scroll on the vertical axis starts with each gesture; the return
                    // value is not used.
                    startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);

                    if (velocityTracker == null)
                    {
                        velocityTracker = VelocityTracker.obtain();
                    }
                    // The tracker gets the original event, not the shifted copy.
                    velocityTracker.addMovement(event);
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                {
                    if (velocityTracker != null)
                    {
                        velocityTracker.addMovement(event);
                    }

                    int y = (int) vtev.getY();
                    // dy is positive when the finger moves up. For example, lastTouchY 500 and y
                    // 480 give dy 20.
                    int dy = lastTouchY - y;
                    if (dispatchNestedPreScroll(0, dy, scrollConsumed, scrollOffset, ViewCompat.TYPE_TOUCH))
                    {
                        // The parent moved this view by scrollOffset[1], so shifting the copy
                        // keeps its coordinates consistent with the view's new position.
                        vtev.offsetLocation(0, -scrollOffset[1]);
                    }
                    // Compensates for that move. For example, y 480 with scrollOffset[1] of -20
                    // stores 500.
                    lastTouchY = y - scrollOffset[1];
                    break;
                }
                case MotionEvent.ACTION_UP:
                {
                    if (velocityTracker != null)
                    {
                        velocityTracker.addMovement(event);
                        // 1000 makes the velocity pixels per second. The sign is flipped so that
                        // an upward fling is positive, matching the sign of dy.
                        velocityTracker.computeCurrentVelocity(1000);
                        float velocityY = -velocityTracker.getYVelocity();

                        // The parent may consume the fling in the pre-fling step. Only if it does
                        // not is the fling dispatched, with consumed set to false.
                        if (!dispatchNestedPreFling(0, velocityY))
                        {
                            dispatchNestedFling(0, velocityY, false);
                        }

                        velocityTracker.recycle();
                        // Setting it to null makes the next ACTION_DOWN obtain a fresh tracker.
                        velocityTracker = null;
                    }
                    // Runs whether or not a tracker existed, so the nested scroll always ends with
                    // the gesture.
                    stopNestedScroll(ViewCompat.TYPE_TOUCH);
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                {
                    if (velocityTracker != null)
                    {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    stopNestedScroll(ViewCompat.TYPE_TOUCH);
                    break;
                }
                default:
                {
                    break;
                }
            }

            // The possibly shifted copy still goes to WebView, so the page's own scrolling runs
            // alongside nested scrolling.
            return super.onTouchEvent(vtev);
        }
        finally
        {
            // Recycled even when super throws.
            vtev.recycle();
        }
    }

    public void setDisableVerticalScroll(boolean disableVerticalScroll)
    {
        this.disableVerticalScroll = disableVerticalScroll;
    }

    public void setNestedScrollingEnabled(final boolean enabled)
    {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    public void setOnOverScrolledCallback(final OnOverScrolledCallback overScrolledCallback)
    {
        this.overScrolledCallback = overScrolledCallback;
    }

    public void setOnRecalculatedScrollCallback(final OnRecalculatedScroll listener)
    {
        this.recalculatedScrollCallback = listener;
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback listener)
    {
        this.scrollChangedCallback = listener;
    }

    public void setScrollToHideEnabled(final boolean enabled)
    {
        // onTouchEvent reads this flag on every event, so the change applies from the next event.
        scrollToHideEnabled = enabled;
        if (ReaderUtils.isDebugMode())
        {
            Log.d("PS_NavBar", "PSObservableWebView@" + Integer.toHexString(System.identityHashCode(this))
                    + " setScrollToHideEnabled=" + enabled);
        }
    }

    public void setShouldBlockTouch(boolean shouldBlockTouch)
    {
        this.shouldBlockTouch = shouldBlockTouch;
    }

    // ============================== CALLBACK HANDLERS ===================================
    public boolean startNestedScroll(final int axes, @ViewCompat.NestedScrollType final int type)
    {
        // Returns whether a cooperating nested-scrolling parent was found for these axes.
        return childHelper.startNestedScroll(axes, type);
    }

    public void stopNestedScroll(@ViewCompat.NestedScrollType final int type)
    {
        childHelper.stopNestedScroll(type);
    }

    public boolean hasNestedScrollingParent()
    {
        return hasNestedScrollingParent(ViewCompat.TYPE_TOUCH);
    }

    public boolean startNestedScroll(final int axes)
    {
        return startNestedScroll(axes, ViewCompat.TYPE_TOUCH);
    }

    public void stopNestedScroll()
    {
        stopNestedScroll(ViewCompat.TYPE_TOUCH);
    }

    // ===================================== INTERFACES =========================================

    /**
     * Optional Callback invoked when the webview's horizontal scroll range is recalculated.<br />
     */
    public interface OnRecalculatedScroll
    {
        /**
         * Optional Callback invoked when the webview's horizontal scroll range is recalculated.<br />
         * <br />
         *
         * @param scrollWidth An int value holding the total width of the webview's scrollable area in pixels.<br />
         */
        public void onScrollRangeChanged(final int scrollWidth);
    }


    /**
     * Optional Callback that can be set on the webview.<br />
     */
    public interface OnOverScrolledCallback
    {
    }

    /**
     * Optional Callback invoked when the webview's scroll position changes.<br />
     */
    public interface OnScrollChangedCallback
    {
        /**
         * Optional Callback invoked when the webview's scroll position changes.<br />
         * <br />
         *
         * @param l    Current horizontal scroll origin.<br />
         * @param t    Current vertical scroll origin.<br />
         * @param oldl Old horizontal scroll origin.<br />
         * @param oldt Old vertical scroll origin.<br />
         */
        public void onScrolled(final int l, final int t, final int oldl, final int oldt);
    }
}
