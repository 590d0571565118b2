/*
 * Small View and TextView helpers for fonts, visibility and margins. Hidden views use GONE, so
 * they take no layout space, and margins are given in dp.
 */
package unnamed

import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams

internal fun TextView.setFontType(type: FontType) {
    // The typeface comes from the font resource of the given FontType.
    typeface = ResourcesCompat.getFont(context, type.fontRes)
}

internal fun View.setVisibleIfNotEmpty(value: CharSequence?) {
    // Both null and an empty value hide the view.
    visibility = if (!value.isNullOrEmpty()) View.VISIBLE else View.GONE
}

internal fun View.setVisible(value: Boolean) {
    visibility = if (value) View.VISIBLE else View.GONE
}

internal fun View.setBottomMargin(bottomMarginValueDp: Float) {
    // Scaled from dp by display density, then truncated to whole pixels. Throws if the layout
    // params are not MarginLayoutParams.
    updateLayoutParams<MarginLayoutParams> { bottomMargin = (bottomMarginValueDp * resources.displayMetrics.density).toInt() }
}

internal fun View.setTopMargin(topMarginValueDp: Float) {
    // Uses the same dp-to-pixel truncation as setBottomMargin, and likewise requires
    // MarginLayoutParams.
    updateLayoutParams<MarginLayoutParams> { topMargin = (topMarginValueDp * resources.displayMetrics.density).toInt() }
}
