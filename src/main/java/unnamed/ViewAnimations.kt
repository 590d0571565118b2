package unnamed

import android.graphics.Paint
import android.view.View
import android.widget.TextView

/**
 * Shows or hides the view (GONE when hidden). With animate, a laid-out view is made visible before
 * it fades in, or fades out before it is hidden; otherwise the change is immediate and alpha is
 * reset.
 */
fun View.setVisibleAnimated(visible: Boolean, animate: Boolean = false) {
    if (animate && height > 0) {
        if (visible) visibility = View.VISIBLE
        animate().alpha(if (visible) 1f else 0f)
            .withEndAction { visibility = if (visible) View.VISIBLE else View.GONE }
    } else if (visible) {
        visibility = View.VISIBLE
        alpha = 1f
    } else {
        visibility = View.GONE
    }
}

/** Strikes the text through, keeping the other paint flags. */
fun TextView.setStrikeThrough() {
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}
