package unnamed

import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

abstract class SnackbarUtils {
    companion object {

        /**
         * Given a view and a string resource id, creates and configures a basic Snackbar to display a message, which can be shown using [Snackbar.show].
         *
         * @param view View to make Snackbar in.
         * @param resId String resource to display.
         * @param duration The duration of Snackbar to show.
         *
         * @return A standard Snackbar.
         */
        fun makeSnackbarFromResource(view: View, @StringRes resId: Int,duration:Int): Snackbar =
            makeSnackbar(view, view.resources.getText(resId),duration)

        /**
         * Given a view and a text, creates and configures a basic Snackbar to display a message, which can be shown using [Snackbar.show].
         *
         * @param view Host view to make Snackbar in.
         * @param text Text to display.
         * @param duration The duration of Snackbar to show.
         * @return A standard Snackbar.
         */
        fun makeSnackbar(view: View, text: CharSequence,duration: Int): Snackbar =
            Snackbar.make(view, text,duration)
                .apply {
                    // Inside this block `this` is the Context. setBackgroundTint and setTextColor
                    // still reach the Snackbar from the outer apply.
                    view.context.apply {
                        // The colours are fixed resources, so every Snackbar is black with white
                        // text whatever the theme.
                        setBackgroundTint(ContextCompat.getColor(this, ColorResources.black))
                        setTextColor(ContextCompat.getColor(this, ColorResources.white))
                    }
                }
    }
}
