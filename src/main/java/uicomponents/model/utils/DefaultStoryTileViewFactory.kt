package uicomponents.model.utils

import android.content.Context
import android.view.View
import uicomponents.model.feeditem.CalbedexMeFeedItem

/**
 * Used when the app gives no stories tile: the tile is an empty view with nothing to bind.
 */
class DefaultStoryTileViewFactory : StoryTileViewFactory {
    override fun createView(context: Context): View = View(context)

    override fun bindStoriesView(itemView: View, item: CalbedexMeFeedItem) {
    }
}
