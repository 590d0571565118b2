/*
 * A numpad button that, when clicked, reports the integer in its own label to keyListener and
 * gives a keyboard-tap haptic.
 */
package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.appcompat.widget.AppCompatButton

class NumberKey @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {
    var keyListener: KeyListener? = null

    init {
        // Calls the superclass directly because this class's override throws. The label must parse
        // as an Int, and with no keyListener set a click does nothing.
        super.setOnClickListener {
            keyListener?.onKey(text.toString().toInt())
        }
    }

    // Clicks are reported only through keyListener.
    override fun setOnClickListener(listener: View.OnClickListener?) {
        throw UnsupportedOperationException("use keyListener property")
    }

    override fun performClick(): Boolean {
        performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        return super.performClick()
    }

    interface KeyListener {
        fun onKey(number: Int)
    }
}
