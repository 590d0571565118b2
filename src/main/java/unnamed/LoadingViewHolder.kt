package unnamed

import android.view.View
import com.sollario.readerui.component.viewholder.ContentViewHolder

/**
 * Holder of the archive row whose edition is still loading: while it loads, a tap on the row goes
 * to the blocked-click listener when there is one.
 */
open class LoadingViewHolder(
    view: View,
    listener: View.OnClickListener?,
    blockedListener: View.OnClickListener?
) : ContentViewHolder(view, listener) {

    init {
        if (blockedListener != null) itemView.setOnClickListener(blockedListener)
    }
}
