package unnamed

import android.util.TypedValue
import androidx.appcompat.app.AppCompatActivity

/**
 * Height in pixels of the activity's toolbar: the theme's actionBarSize, or 0 when the theme has
 * none.
 */
fun AppCompatActivity.toolbarHeight(): Int {
    val value = TypedValue()
    if (!theme.resolveAttribute(androidx.appcompat.R.attr.actionBarSize, value, true)) return 0
    return TypedValue.complexToDimensionPixelSize(value.data, resources.displayMetrics)
}
