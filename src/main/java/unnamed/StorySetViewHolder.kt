package unnamed

import android.view.View
import android.widget.TextView
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.StackedNewsFeedItemModel

/**
 * A story set collection: the set's lead story, then the headlines of its child stories. A set
 * bound without its children asks for them through storySetCallback with the lead story's id;
 * they arrive with the next feed.
 */
class StorySetViewHolder(itemView: View, private val storySetCallback: ((String) -> Unit)?) : BaseFeedViewHolder<FeedItem>(itemView) {

    private val headlineView: TextView by lazy { itemView.findViewById(R.id.headline_text) }
    private val childrenView: TextView by lazy { itemView.findViewById(R.id.woff_text) }

    override fun bind(item: FeedItem, pageTitle: String) {
        // Throws ClassCastException for any item that is not a StackedNewsFeedItemModel.
        val newsFeeds = (item as StackedNewsFeedItemModel).newsFeeds
        val lead = newsFeeds.first()
        headlineView.text = lead.headline
        itemView.setOnClickListener { lead.handleArticleClick(pageTitle, bindingAdapterPosition, null) }
        val children = newsFeeds.drop(1)
        childrenView.text = children.joinToString("\n") { it.headline }
        childrenView.visibility = if (children.isEmpty()) View.GONE else View.VISIBLE
        if (children.isEmpty()) storySetCallback?.invoke(lead.id)
    }
}
