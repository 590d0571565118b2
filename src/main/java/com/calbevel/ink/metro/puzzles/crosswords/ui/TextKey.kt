package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import unnamed.TooltipDrawable

/**
 * A keyboard key [AppCompatButton] that can show its text as a tooltip in the root view's overlay
 */
class TextKey @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatButton(context, attrs, defStyleAttr) {

    /**
     * Clears every drawable in the root overlay, not only tooltips added by this key.
     */
    fun clearOverlay() = rootView.overlay.clear()

    /**
     * Centres a drawable of drawableWidth over a key whose left edge is at keyX. For a 100px key
     * and a 140px drawable, the offset is 20, so left is keyX - 20, clamped at 0. A narrower
     * drawable is shifted right by half the difference instead.
     */
    fun calculateKeyX(drawableWidth: Int, keyX: Int): Int {
        val offset = (abs(drawableWidth - width) / 2f).toInt()
        return if (width <= drawableWidth) max(0, keyX - offset) else keyX + offset
    }

    /**
     * Generate a [TooltipDrawable] that shows the text on the button, upper-cased, above the key.
     *
     * @param char The text to be displayed in the tooltip.
     * @param location [IntArray] containing the x and y screen coordinates of this key
     *
     * @return [TooltipDrawable] with its bounds set above the button being interacted with
     */

    fun createTooltip(char: String, location: IntArray): TooltipDrawable {
        // location must be the [x, y] pair filled by getLocationOnScreen. Any other size throws
        // IllegalStateException.
        check(location.size == 2)
        val tooltip = TooltipDrawable(context)
        tooltip.setText(char.uppercase(Locale.ROOT))
        tooltip.setTextSize(32f)
        val drawableWidth = width
        // The tooltip is twice the key's height plus its top and bottom margins. With height 50
        // and margins 5 + 5, drawableHeight is 110.
        val drawableHeight = height * 2 +
                ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)

        val left = calculateKeyX(drawableWidth, location[0])
        // Places the tooltip's bottom edge on the key's bottom edge: with the numbers above, top
        // is y - 60 and the bottom is y + 50.
        val top = location[1] - (drawableHeight - height)


        tooltip.setBounds(left, top, left+drawableWidth, top+drawableHeight)

        return tooltip
    }

    /**
     * Shows the text of this [TextKey] as a tooltip in the root view's overlay.
     *
     * @see [createTooltip] for more details on the tooltip
     */
    fun showTooltip() {
        val location = IntArray(2)
        getLocationOnScreen(location)
        val text = this.text.toString()
        val tooltip = createTooltip(text, location)
        rootView.overlay.add(tooltip)
    }

    /**
     * Always reports the click as handled, whether or not a listener consumed it.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    /**
     * Only DOWN and UP are consumed; every other action returns false. UP clicks wherever the
     * finger is lifted.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                true
            }
            MotionEvent.ACTION_UP -> {
                performClick()
                true
            }
            else -> false
        }
    }

    companion object
}
