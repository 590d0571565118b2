package uicomponents.homepage.ui.viewholder

import android.view.View
import uicomponents.model.feeditem.FeedItem
import unnamed.BaseFeedViewHolder
import uicomponents.model.feeditem.StackedNewsFeedItemModel

/**
 * A story row of the home feed. The adapter binds it, and calls onAttached and onDetached as the
 * row enters and leaves the screen, so a holder observes its story only while shown.
 */
abstract class BaseStoryViewHolder(itemView: View) : BaseFeedViewHolder<FeedItem>(itemView) {

    abstract fun bind(item: StackedNewsFeedItemModel, pageTitle: String)

    override fun bind(item: FeedItem, pageTitle: String) = bind(item as StackedNewsFeedItemModel, pageTitle)

    override fun onAttached() {
        startObserving()
        subscribeVisited()
    }

    override fun onDetached() {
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
