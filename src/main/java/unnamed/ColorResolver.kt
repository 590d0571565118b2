/*
 * Returns a theme attribute's resolved data; passing true follows references, so an attribute
 * pointing at a colour resource yields the colour itself.
 */
package unnamed

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/**
 * Reads a colour attribute from the context's theme.
 */
object ColorResolver {
    @JvmStatic
    @ColorInt
    fun resolve(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return value.data
    }
}
