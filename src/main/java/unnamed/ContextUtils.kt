/*
 * Resource helpers: converting dp to pixels at the display's density, and looking up colours and
 * fonts through the compat libraries.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

object ContextUtils {
    /**
     * At density 2.0, dp 8 gives 16.0 pixels.
     */
    fun dp(context: Context, dp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)

    fun color(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    fun font(context: Context, fontRes: Int): Typeface? = ResourcesCompat.getFont(context, fontRes)
}
