package unnamed

import android.view.View
import android.widget.TextView
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.ItemInfo.HomepageItemInfo
import uicomponents.model.feeditem.StackedNewsFeedItemModel

/**
 * Heading row of a feed section: shows the section's heading, and a heading with a link opens it
 * through the item's header click.
 */
class SectionHeaderViewHolder(itemView: View) : BaseFeedViewHolder<FeedItem>(itemView) {

    private val headingView: TextView by lazy { itemView.findViewById(R.id.headline_text) }

    override fun bind(item: FeedItem, pageTitle: String) {
        // Throws ClassCastException for any item that is not a StackedNewsFeedItemModel.
        val itemInfo = (item as StackedNewsFeedItemModel).firstFeedItem.itemInfo as HomepageItemInfo
        headingView.text = itemInfo.heading
        val link = itemInfo.link
        val headerClick = itemInfo.headerClick
        if (link != null && headerClick != null) {
            itemView.setOnClickListener { headerClick.invoke(link) }
        } else {
            itemView.setOnClickListener(null)
        }
    }
}
