package uicomponents.homepage.ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import uicomponents.model.feeditem.StackedNewsFeedItemModel

/**
 * A story row of the home feed. The adapter binds it, and calls onAttached and onDetached as the
 * row enters and leaves the screen, so a holder observes its story only while shown.
 */
abstract class BaseStoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: StackedNewsFeedItemModel, pageTitle: String)

    open fun onAttached() {
        startObserving()
        subscribeVisited()
    }

    open fun onDetached() {
        stopObserving()
        clearDisposables()
    }

    open fun startObserving() {
    }

    open fun stopObserving() {
    }

    open fun subscribeVisited() {
    }

    open fun clearDisposables() {
    }
}
