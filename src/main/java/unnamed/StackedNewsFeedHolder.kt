/*
 * Binds a stacked feed item by spreading it over the existing child views of itemView, and gives
 * each shown child its own inner holder bound to a one-item StackedNewsFeedItemModel. The inner
 * holders are kept so that onStart and onStop can be forwarded to them. Until bind has run, the
 * array is empty and those calls reach nothing.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.forEachIndexed
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import uicomponents.model.DividerType
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.feeditem.StackedNewsFeedItemModel

class StackedNewsFeedHolder(itemView: View
                            , private val useWebAds: Boolean = false
                            , private val owner: LifecycleOwner)
    : BaseFeedViewHolder<FeedItem>(itemView), LifecycleObserver {

    /**
     * Rebuilt on each bind; a slot stays null when its feed has no child view.
     */
    private var holders : Array<BaseFeedViewHolder<FeedItem>?> = arrayOf()

    override fun bind(item: FeedItem, pageTitle: String) {
        bindStackedItem(item as StackedNewsFeedItemModel, pageTitle)
    }

    override fun onStart(){
        holders.forEach{it?.onStart()}
    }

    override fun onStop(){
        holders.forEach{it?.onStop()}
    }

    fun bindStackedItem(item: StackedNewsFeedItemModel, pageTitle: String){

        val newsFeeds = item.newsFeeds
        holders = arrayOfNulls(newsFeeds.size)

        val dividerType = item.firstFeedItem.tile?.dividerType ?: DividerType.NONE
        // The first item's divider type, or NONE, is stored as the view tag.
        itemView.tag = dividerType

        // One child view per stacked item; surplus children are hidden
        (itemView as ViewGroup).forEachIndexed { index, stackedItemView ->
            val visibility = newsFeeds.size > index
            stackedItemView.visibility = if(visibility) View.VISIBLE else View.GONE
            if(visibility) {
                // With two children and three feeds, only feeds 0 and 1 are bound, and the third
                // slot stays null.
                holders[index] = createHolder(stackedItemView, newsFeeds[index], pageTitle)
            }
        }
    }

    fun createHolder(view: View, model: NewsFeedItemModel, pageTitle: String): BaseFeedViewHolder<FeedItem> {
        // useWebAds chooses between the two inner holder types; either one receives the same
        // lifecycle owner.
        val holder: BaseFeedViewHolder<FeedItem> = when(useWebAds){
            true -> StackedNewsFeedViewHolder(view, owner)
            false ->  StackedNewsViewHolder(view, owner)
        }
        holder.bind(StackedNewsFeedItemModel(newsFeeds = listOf(model)), pageTitle)
        return holder
    }

}
