/*
 * Text view that keeps its selection in a defined state before each touch is handled, and
 * refreshes itself when attached to a window.
 */
package uicomponents.common.ui.views

import android.content.Context
import android.text.Selection
import android.text.Spannable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

class InkTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // A negative bound means no selection, so the cursor is placed at the end of spannable
        // text.
        if (selectionStart < 0 || selectionEnd < 0) {

            (text as? Spannable)?.let {
                Selection.setSelection(it, text.length)
            }
        } else if (selectionStart != selectionEnd) {
            // With a range selected, a press resets the text to itself, which drops that selection
            // before the touch goes on.
            if (event?.actionMasked == MotionEvent.ACTION_DOWN) {
                val text = text
                setText(null)
                setText(text)
            }
        }

        return super.dispatchTouchEvent(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Flipping isEnabled twice leaves its value unchanged but forces the view through both
        // state changes.
        isEnabled = this.isEnabled.not()
        isEnabled = this.isEnabled.not() // Toggle state a second time to fully refresh text view.
    }
}
