/*
 * Extends SimpleStoryViewHolder with a lead image. bind runs the parent bind first, then loads the
 * first feed item's image and thumbnail URLs into the story image using the inherited
 * imageViewConfigBuilder. Taps on the image go to the model's image-click handler with the adapter
 * position, separately from any click handling the parent sets.
 */
package uicomponents.homepage.ui.viewholder

import android.view.View
import androidx.lifecycle.LifecycleOwner
import uicomponents.R
import uicomponents.homepage.ui.views.StoryTileImageView
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.feeditem.StackedNewsFeedItemModel

internal class DefaultStoryViewHolder(
  itemView: View,
  lifecycleOwner: LifecycleOwner
) : SimpleStoryViewHolder(itemView, lifecycleOwner) {

  /**
   * This is looked up on first use, so the inflated layout must contain R.id.storyImage or the
   * first bind fails.
   */
  private val storyImage: StoryTileImageView by lazy { itemView.findViewById(R.id.storyImage) }

  private fun onImageClick(
    feedItem: NewsFeedItemModel,
    pageTitle: String,
    holder: DefaultStoryViewHolder,
    view: View
  ) {
    feedItem.handleImageArticleClick(pageTitle, holder.adapterPosition, null)
  }

  override fun bind(item: StackedNewsFeedItemModel, pageTitle: String) {
    super.bind(item, pageTitle)
    val itemModel = item.getFirstFeedItem()
    // The item info must be HomepageItemInfo, or this cast throws.
    val articleInfo = itemModel.getItemInfo() as ItemInfo.HomepageItemInfo
    storyImage.loadImage(
        imageUrl = articleInfo.imageUrl,
        thumbnailUrl = articleInfo.thumbnailUrl,
        configBuilder = imageViewConfigBuilder
    )

    storyImage.setOnClickListener {
      onImageClick(itemModel, pageTitle, this, it)
    }
  }
}
