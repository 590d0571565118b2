package uicomponents.model.utils

import android.content.Context
import android.view.View
import uicomponents.model.feeditem.CalbedexMeFeedItem

/**
 * Makes and fills the stories tile shown in a feed.
 */
interface StoryTileViewFactory {
    fun createView(context: Context): View

    fun bindStoriesView(itemView: View, item: CalbedexMeFeedItem)
}
