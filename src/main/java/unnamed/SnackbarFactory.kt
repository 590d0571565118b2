/*
 * Builds a Snackbar with a black background and white message text from the app's color resources,
 * and leaves showing it to the caller.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar

object SnackbarFactory {

    fun makeStyledSnackbar(view: View, text: CharSequence, duration: Int): Snackbar {
        val snackbar = Snackbar.make(view, text, duration)
        snackbar.view.setBackgroundColor(ContextCompat.getColor(view.context, unnamed.R.color.puzzles_black))
        // The id comes from the Material R, while the colors come from unnamed.R.
        val textView = snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView
        textView.setTextColor(ContextCompat.getColor(view.context, unnamed.R.color.puzzles_white))
        return snackbar
    }
}
