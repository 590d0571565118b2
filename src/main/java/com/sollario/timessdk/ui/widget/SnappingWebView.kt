package com.sollario.timessdk.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.observablewebview.PSObservableWebView

import kotlin.jvm.JvmOverloads
import kotlin.math.abs

/**
 * SnappingWebView is a PSObservableWebView which detects touch down and up actions from the user and finds the distance between the start and final scroll positions
 */
open class SnappingWebView : PSObservableWebView {
    open var rawX = 0
    open var shouldSnapToPage = false
    open var touchListener: TouchListener? = null
    private val scaleDetector: ScaleGestureDetector
    private var scaleGestureInProgress = false


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        scaleDetector = ScaleGestureDetector(context, ScaleListener())
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            try {
                // The scale detector sees every event, even when snapping is off, so a pinch that
                // started earlier is still tracked.
                scaleDetector.onTouchEvent(ev)

                if (!shouldBlockTouch && shouldSnapToPage) {
                    // Latched once a pinch is seen and cleared only on touch up or through
                    // setScaleGestureEvent, so a pinch at any point in the gesture reports
                    // direction 0.
                    if (!scaleGestureInProgress && scaleDetector.isInProgress) {
                        scaleGestureInProgress = true
                    }

                    val scrollX = scrollX
                    if (ev.action == MotionEvent.ACTION_DOWN) {
                        // Records the scroll position at touch down; the move is measured against
                        // it on touch up.
                        rawX = scrollX;
                        touchListener?.onTouchDown(ev)
                    }

                    if (ev.action == MotionEvent.ACTION_UP) {
                        // Example: rawX 300 and scrollX 720 on release give direction 1 and delta
                        // 420.
                        val direction: Int = when {
                            scaleGestureInProgress -> {
                                scaleGestureInProgress = false
                                0
                            }
                            scrollX > rawX -> 1
                            scrollX < rawX -> -1
                            else -> 0
                        }

                        if (touchListener != null) {
                            val cancelEvent = touchListener?.onTouchUp(
                                ev,
                                direction,
                                abs(scrollX - rawX)
                            )
                            // A listener that consumes the release resets rawX and skips the web
                            // view's own touch handling.
                            if (cancelEvent != null && cancelEvent) {
                                rawX = 0
                                return true
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.ErrorType2.EXCEPTION,
                        this.javaClass.simpleName,
                        e
                    )
                )
            }
        }
        // Errors above are reported but never stop the event reaching the base web view.
        return super.onTouchEvent(ev)
    }

    /**
     * Simple Gesture Listener
     */
    class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener()

    /**
     * Sets whether a scale gesture is in progress
     */
    fun setScaleGestureEvent(value: Boolean) {
        scaleGestureInProgress = value
    }

    interface TouchListener {
        fun onTouchDown(ev: MotionEvent?)

        /**
         * Called upon touch up
         *
         * @param ev - Motion Event
         * @param direction - Scroll direction. 0 = unchanged or scale gesture, -1 = scrollX decreased, 1 = scrollX increased
         * @param delta - The Absolute Horizontal Distance Travelled
         * @return true to consume the touch up event
         */
        fun onTouchUp(ev: MotionEvent?, direction: Int, delta: Int): Boolean
    }
}
