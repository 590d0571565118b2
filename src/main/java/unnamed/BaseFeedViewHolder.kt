package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import uicomponents.model.feeditem.FeedItem

/**
 * A row of the feed. FeedAdapter binds it, and calls onAttached and onDetached as the row enters
 * and leaves the screen, so a holder observes its story only while shown.
 */
abstract class BaseFeedViewHolder<T : FeedItem>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: T, pageTitle: String)

    open fun onAttached() {
        subscribe()
        subscribeAll()
    }

    open fun onDetached() {
        unbind()
    }

    open fun onVisibilityChanged(visible: Boolean, callback: ((Boolean) -> Unit)?) {
    }

    open fun subscribe() {
    }

    open fun subscribeAll() {
    }

    open fun unbind() {
    }

    open fun onStart() {
    }

    open fun onStop() {
    }

    open fun onResume() {
    }

    open fun onPause() {
    }
}
