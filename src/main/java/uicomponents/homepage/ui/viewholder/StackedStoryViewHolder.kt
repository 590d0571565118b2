/*
 * Lays out several stories in one row by giving each child view of the row its own story holder.
 * bind matches feeds to the row's children by index and hides children that have no feed. It
 * builds a Simple or Default holder for each visible child. startObserving and stopObserving are
 * then passed on to those holders.
 */
package uicomponents.homepage.ui.viewholder

import android.view.View
import android.view.ViewGroup

import androidx.core.view.forEachIndexed
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import uicomponents.model.DividerType
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.feeditem.StackedNewsFeedItemModel

internal class StackedStoryViewHolder(
        itemView: View,
        private val useSimpleLayout: Boolean = false,
        private val lifecycleOwner: LifecycleOwner) : BaseStoryViewHolder(itemView), LifecycleObserver {
    private var storyHolders: Array<BaseStoryViewHolder?> = emptyArray()

    private fun createHolder(itemView: View, uiModel: NewsFeedItemModel, pageTitle: String): BaseStoryViewHolder {
        val holder = if (useSimpleLayout)
            SimpleStoryViewHolder(itemView, lifecycleOwner)
        else DefaultStoryViewHolder(itemView, lifecycleOwner)
        // Each child holder gets a one-item model, so its firstFeedItem is this feed.
        holder.bind(StackedNewsFeedItemModel(newsFeeds = listOf(uiModel)), pageTitle)
        return holder
    }

    override fun bind(item: StackedNewsFeedItemModel, pageTitle: String) {
        val feeds = item.newsFeeds
        // Slots stay null for children that get no feed. For example, 3 children and 2 feeds make
        // children 0 and 1 visible and child 2 GONE. Feeds beyond the child count get no view.
        storyHolders = arrayOfNulls(feeds.size)
        itemView.tag = item.firstFeedItem.tile?.dividerType ?: DividerType.NONE

        (itemView as ViewGroup).forEachIndexed { index, view ->
            val visible = index < feeds.size

            view.visibility = if (visible) View.VISIBLE else View.GONE
            if (visible) {
                storyHolders[index] = createHolder(view, feeds[index], pageTitle)
            }
        }
    }

    override fun startObserving() {
        storyHolders.forEach {
            it?.startObserving()
        }
    }

    override fun stopObserving() {
        storyHolders.forEach {
            it?.stopObserving()
        }
    }
}
