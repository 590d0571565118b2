package unnamed

import android.view.View
import uicomponents.model.feeditem.CalbedexMeFeedItem
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.utils.StoryTileViewFactory

/**
 * Feed row of the stories widget. The view comes from the factory, which also binds it.
 */
class CalbedexMeViewHolder(itemView: View, private val storyTileViewFactory: StoryTileViewFactory) : BaseFeedViewHolder<FeedItem>(itemView) {

    override fun bind(item: FeedItem, pageTitle: String) {
        // Throws ClassCastException for any item that is not a CalbedexMeFeedItem.
        storyTileViewFactory.bindStoriesView(itemView, item as CalbedexMeFeedItem)
    }
}
