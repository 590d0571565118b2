/*
 * Both touch overrides share a cancelled flag and a lazily obtained velocity tracker. An
 * ACTION_DOWN clears the flag, and while it is set both overrides return false, so the rest of a
 * broken gesture is ignored. Argument errors from either override go to one recovery path that
 * resets the parent's drag state.
 */
package com.calbevel.ink.metro.module.article.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import androidx.viewpager.widget.ViewPager
import unnamed.Logger

/**
 * A [ViewPager] whose swiping can be turned off, is turned back on by a fast horizontal fling, and
 * which cancels the current gesture instead of crashing when the framework reports an invalid pointer.
 */
class ArticleViewPager(
  context: Context,
  attrs: AttributeSet?
) : ViewPager(context, attrs) {
  private var pagerSwipeable = true
  /**
   * Compared with the absolute x velocity in pixels per second: a fling of -4500 px/s re-enables
   * swiping, but exactly 4000 does not.
   */
  private val swipeVelocityThreshold = 4000
  private var velocityTracker: VelocityTracker? = null
  private var gestureCancelled = false

  private fun handleInvalidPointer(event: MotionEvent, exception: IllegalArgumentException) {
    val message = exception.message.orEmpty()
    // Only these message texts count as a bad pointer; any other IllegalArgumentException is
    // rethrown unchanged.
    val isInvalidPointer = message.contains("invalid pointerIndex") || message.contains("pointerIndex out of range")
    if (!isInvalidPointer) {
      throw exception
    }

    Logger.d(exception, "Cancelling article pager gesture with an invalid pointer")
    gestureCancelled = true
    // Dropping the tracker here lets the next gesture start with a fresh one, obtained in
    // onInterceptTouchEvent.
    velocityTracker?.recycle()
    velocityTracker = null

    // Feed a cancel event to the pager so it resets its drag state.
    val cancellation = MotionEvent.obtain(event).apply {
      action = MotionEvent.ACTION_CANCEL
    }
    try {
      super.onTouchEvent(cancellation)
      super.onInterceptTouchEvent(cancellation)
    } finally {
      // The copied event is recycled in finally, so it returns to the pool even if a super call
      // throws.
      cancellation.recycle()
    }
  }

  override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
      gestureCancelled = false
    }

    if (gestureCancelled) {
      return false
    }

    velocityTracker = velocityTracker ?: VelocityTracker.obtain()
    velocityTracker?.addMovement(event)

    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        // Each new gesture starts swipeable again, so setPagerSwipeable(false) lasts only until
        // the next touch down.
        pagerSwipeable = true
      }
      MotionEvent.ACTION_MOVE -> {
        if (!pagerSwipeable) {
          // Velocity in pixels per second.
          velocityTracker?.computeCurrentVelocity(1000)
          pagerSwipeable = Math.abs(velocityTracker?.xVelocity ?: 0f) > swipeVelocityThreshold
        }
      }
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        velocityTracker?.recycle()
        velocityTracker = null
      }
    }

    return try {
      // When swiping is off, this short-circuits before the parent sees the event, so the parent
      // cannot start a drag.
      pagerSwipeable && super.onInterceptTouchEvent(event)
    } catch (e: IllegalArgumentException) {
      handleInvalidPointer(event, e)
      false
    }
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
      gestureCancelled = false
    }

    if (gestureCancelled) {
      return false
    }

    return try {
      super.onTouchEvent(event)
    } catch (e: IllegalArgumentException) {
      handleInvalidPointer(event, e)
      false
    }
  }

  fun setPagerSwipeable(swipeable: Boolean) {
    pagerSwipeable = swipeable
  }
}
