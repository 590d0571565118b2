package unnamed

import android.app.Activity

/**
 * The status bar's height in pixels from the system dimension; 0 when the system has none.
 */
fun Activity.statusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}
