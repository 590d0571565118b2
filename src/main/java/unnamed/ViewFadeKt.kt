package unnamed

import android.view.View

/**
 * Fades the view in from transparent to the given alpha and returns it, so it can be shown next.
 */
fun View.fadeIn(alpha: Float = 1f): View = apply {
    this.alpha = 0f
    animate().alpha(alpha).setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
}
