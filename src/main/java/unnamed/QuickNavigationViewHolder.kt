package unnamed

import android.view.View
import android.widget.TextView
import uicomponents.common.dependencies.BaseAppInterface
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.QuickNavigationFeedItem

/**
 * A quick navigation shortcut of the feed: its title and description; a tap opens its path in the
 * app.
 */
class QuickNavigationViewHolder(itemView: View, private val appInterface: BaseAppInterface) : BaseFeedViewHolder<FeedItem>(itemView) {

    private val titleView: TextView by lazy { itemView.findViewById(R.id.headline_text) }
    private val descriptionView: TextView by lazy { itemView.findViewById(R.id.woff_text) }

    override fun bind(item: FeedItem, pageTitle: String) {
        // Throws ClassCastException for any item that is not a QuickNavigationFeedItem.
        val navigationItem = item as QuickNavigationFeedItem
        titleView.text = navigationItem.title
        descriptionView.text = navigationItem.description
        descriptionView.visibility = if (navigationItem.description.isBlank()) View.GONE else View.VISIBLE
        itemView.setOnClickListener { appInterface.openInternalPath(it.context, navigationItem.path) }
    }
}
