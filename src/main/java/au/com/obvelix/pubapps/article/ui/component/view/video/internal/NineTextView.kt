/*
 * Extends AppCompatTextView to adjust its selection before each touch. If there is no selection,
 * the cursor goes to the end of Spannable text. If a non-empty range is selected, a new touch
 * clears it by setting the same text again. On attach it flips the enabled flag twice.
 */
package au.com.obvelix.pubapps.article.ui.component.view.video.internal

import android.content.Context
import android.text.Selection
import android.text.Spannable
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatTextView

class NineTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(
    context,
    attrs,
    defStyleAttr
) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isEnabled = !isEnabled // Toggled twice, so the enabled state ends up unchanged
        isEnabled = !isEnabled
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A negative start or end means there is no selection; for Spannable text the cursor is
        // put at text.length, for example offset 12 in a 12-character text.
        if ((selectionStart < 0) || (selectionEnd < 0)) {
            val spannable = text as? Spannable
            spannable?.let {
                Selection.setSelection(spannable, text.length)
            }
        } else if (selectionStart != selectionEnd) {
            // This only acts on ACTION_DOWN, so moves and lifts keep the range; setText resets the
            // selection.
            if (ev?.actionMasked == MotionEvent.ACTION_DOWN) {
                // The text is captured first because setText(null) replaces it.
                val text = text
                setText(null)
                setText(text)
            }
        }
        // The event always reaches the superclass, whichever branch ran.
        return super.dispatchTouchEvent(ev)
    }
}
