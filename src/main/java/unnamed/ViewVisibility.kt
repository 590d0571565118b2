package unnamed

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

/**
 * Shows the view fully: visible and opaque.
 */
fun View.reveal() {
    alpha = 1f
    visibility = View.VISIBLE
}

/**
 * Visible when [visible] is true, else gone.
 */
fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
