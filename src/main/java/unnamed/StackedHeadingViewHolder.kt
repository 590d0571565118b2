/*
 * Binds the heading of a stacked news item: it shows the first item's heading, tags the item view
 * with that item's divider type, and makes the heading clickable only when a non-empty heading
 * link exists. bindItem casts the generic feed item and hands it to bindStackedItem, whose click
 * listener calls onHeadingClick to pass the link on.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleObserver
import uicomponents.model.DividerType
import uicomponents.model.Link
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.StackedNewsFeedItemModel

class StackedHeadingViewHolder(itemView: View) : MediaViewHolder(itemView), LifecycleObserver {

    private val headingView: TextView by lazy {
        itemView.findViewById(ViewIds.heading)
    }

    override fun bindItem(feedItem: FeedItem, parentTitle: String) {
        // Any feed item that is not a StackedNewsFeedItemModel throws ClassCastException here.
        val stackedItem = feedItem as StackedNewsFeedItemModel
        bindStackedItem(stackedItem, parentTitle)
    }

    fun bindStackedItem(stackedItem: StackedNewsFeedItemModel, parentTitle: String) {
        val firstItem = stackedItem.firstFeedItem
        val info = firstItem.itemInfo as ItemInfo.HomepageItemInfo
        val divider = firstItem.tile?.dividerType ?: DividerType.NONE
        // A missing tile falls back to DividerType.NONE.
        itemView.tag = divider

        headingView.text = info.heading
        headingView.isVisible = info.heading.isNotEmpty()

        // Null and empty links both take the run branch.
        info.headingLink?.takeUnless(String?::isNullOrEmpty)?.let { headingLink ->
            headingView.setOnClickListener { onHeadingClick(headingLink, info, it) }

            val value = TypedValue()
            itemView.context.theme.resolveAttribute(
                android.R.attr.selectableItemBackgroundBorderless,
                value, true
            )

            headingView.setForegroundDrawable(ContextCompat.getDrawable(itemView.context, value.resourceId))
        } ?: run {
            headingView.setOnClickListener(null)
            headingView.setForegroundDrawable(null)
        }
    }

    private fun onHeadingClick(headingLink: String, info: ItemInfo.HomepageItemInfo, view: View) {
        val link = Link(headingLink, "")
        // Both the callback and the subject get the same Link, and either may be null.
        info.headerClick?.invoke(link)
        info.headerClickSubject?.onNext(link)
    }

    private fun View.setForegroundDrawable(drawable: Drawable?) {
        foreground = drawable
    }
}
