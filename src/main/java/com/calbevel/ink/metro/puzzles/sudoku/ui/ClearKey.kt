/*
 * A button showing the clear label that reports taps through keyListener instead of normal click
 * listeners, with keyboard-tap haptic feedback on each click.
 */
package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import unnamed.R

class ClearKey @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    var keyListener: KeyListener? = null

    init {
        setText(R.string.key_clear)
        // This calls super because the override below throws. When keyListener is null, a tap does
        // nothing.
        super.setOnClickListener { keyListener?.onClear() }
    }

    override fun performClick(): Boolean {
        performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        return super.performClick()
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        // This stops callers from replacing the internal listener set in init.
        throw UnsupportedOperationException("use keyListener property")
    }

    interface KeyListener {
        fun onClear()
    }
}
