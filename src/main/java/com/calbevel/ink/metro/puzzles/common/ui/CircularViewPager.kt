/*
 * A ViewPager that steps through pages in a loop and ignores user swipes unless pagingEnabled is
 * set. nextPage and previousPage wrap the tracked position between 0 and the last index. An inner
 * page listener keeps currentPosition in step with selections. When scrolling comes to rest, it
 * jumps without animation from the first page to the last, or from the last page to the first.
 */
package com.calbevel.ink.metro.puzzles.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CircularViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    private var scrollState: Int = 0,
    private var currentPosition: Int = 0,
) : ViewPager(context, attrs) {

    /**
     * Requires an adapter. Without one, checkNotNull throws IllegalStateException.
     */
    val lastIndex
        get() = checkNotNull(adapter).count - 1

    var pagingEnabled: Boolean = false

    init {
        addOnPageChangeListener(CircularPageListener())
    }

    fun nextPage() {
        // With 5 pages, nextPage from index 4 goes to 0, and previousPage from 0 goes to 4.
        currentPosition = if (currentPosition == lastIndex) 0 else currentPosition + 1
        setCurrentItem(currentPosition)
    }

    fun previousPage() {
        currentPosition = if (currentPosition == 0) lastIndex else currentPosition - 1
        setCurrentItem(currentPosition)
    }

    /**
     * When paging is off, touches are neither intercepted nor handled, so swipes never move pages.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        pagingEnabled && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean =
        pagingEnabled && super.onTouchEvent(ev)

    inner class CircularPageListener : OnPageChangeListener {

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // Nothing
        }

        override fun onPageSelected(position: Int) {
            currentPosition = position
        }

        override fun onPageScrollStateChanged(state: Int) {
            // The check runs before scrollState is updated, so isSettling sees the previous state.
            // An idle that follows settling skips the wrap, while an idle that follows dragging
            // wraps.
            handleScrollStateIdle(state)
            scrollState = state
        }

        private fun handleScrollStateIdle(state: Int) {
            if (state == SCROLL_STATE_IDLE) {
                wrapIfIdle()
            }
        }

        private fun wrapIfIdle() {
            if (!isSettling()) {
                wrapAround()
            }
        }

        private fun isSettling() = scrollState == SCROLL_STATE_SETTLING

        private fun wrapAround() {
            val lastIndex = lastIndex
            val currentPosition = currentPosition

            if (currentPosition == 0) {
                setCurrentItem(lastIndex, false)
            } else if (currentPosition == lastIndex) {
                setCurrentItem(0, false)
            }
        }
    }
}
