package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageButton

class BackspaceKey @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    /**
     * Press gives the haptic tap and release gives the click; every other action returns false, so
     * ACTION_CANCEL never clicks and multi-pointer actions are ignored.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                // this tells the framework to keep receiving events
                true
            }
            MotionEvent.ACTION_UP -> {
                performClick()
                true
            }
            else -> false
        }
    }

    // Reports the click as handled even when no click listener is set.
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }
}
