/*
 * Shows a message in a popup centred over the anchor view's window and hides it two seconds after
 * the last showMessage call.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A short message shown over the grid after a check; it goes away by itself after a moment.
 */
class FeedbackPopup(context: Context, private val anchor: View) {
    private val messageView = TextView(context).apply {
        val padding = context.dpToPx(12f).toInt()
        setPadding(padding, padding, padding, padding)
        setBackgroundColor(context.getColorCompat(R.color.puzzles_black))
        setTextColor(context.getColorCompat(R.color.puzzles_white))
    }
    private val popup = PopupWindow(messageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    /**
     * A single Runnable instance, so removeCallbacks cancels exactly the pending hide.
     */
    private val dismissAction = Runnable { dismiss() }

    fun showMessage(message: String) {
        messageView.text = message
        // The popup opens only while the anchor is attached to a window; with a detached anchor
        // only the text is updated.
        if (!popup.isShowing && anchor.windowToken != null) {
            popup.showAtLocation(anchor, Gravity.CENTER, 0, 0)
        }
        // Each call restarts the two-second timer.
        anchor.removeCallbacks(dismissAction)
        anchor.postDelayed(dismissAction, SHOW_MILLIS)
    }

    fun dismiss() {
        anchor.removeCallbacks(dismissAction)
        popup.dismiss()
    }

    companion object {
        private const val SHOW_MILLIS = 2000L
    }
}
