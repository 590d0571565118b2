/*
 * Feeds a RecyclerView from a list of FeedItem that AsyncListDiffer diffs on a background thread.
 * submitFeeds hands a new list to the differ, the differ sends the resulting updates to this
 * adapter, and every read goes through its currentList. Each item is cast to
 * StackedNewsFeedItemModel, and its feedItemType serves as the view type. onCreateViewHolder
 * compares that integer with StoryTile ordinals to pick a holder class and a layout, and binding
 * passes the item and the page title to the holder. Attach and detach callbacks are relayed to
 * BaseStoryViewHolder so a holder can start and stop its own subscriptions while it is on screen.
 */
package uicomponents.homepage.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import uicomponents.homepage.ui.viewholder.BaseStoryViewHolder
import uicomponents.homepage.ui.viewholder.ColumnStoryViewHolder
import uicomponents.homepage.ui.viewholder.DefaultStoryViewHolder
import uicomponents.homepage.ui.viewholder.DomainStoryViewHolder
import uicomponents.homepage.ui.viewholder.LeadImageStackedStoryViewHolder
import uicomponents.homepage.ui.viewholder.OpinionStoryViewHolder
import uicomponents.homepage.ui.viewholder.RelatedArticleStoryViewHolder
import uicomponents.homepage.ui.viewholder.SectionHeaderViewHolder
import uicomponents.homepage.ui.viewholder.SimpleStoryViewHolder
import uicomponents.homepage.ui.viewholder.StackedStoryViewHolder
import uicomponents.homepage.ui.viewholder.StandardAdsViewHolder
import uicomponents.homepage.ui.viewholder.StandardStoryViewHolder
import uicomponents.homepage.ui.viewholder.StandardWithoutImageStoryViewHolder
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.StackedNewsFeedItemModel
import unnamed.AppInterface
import unnamed.CarouselStoryViewHolder
import unnamed.StoryTile

/**
 * pageTitle is passed to every bind. lifecycleOwner goes to every created holder except the domain
 * and section header holders, and appInterface goes only to DomainStoryViewHolder.
 */
class HomepageAdapter(
  diffItemCallback: DiffUtil.ItemCallback<FeedItem>,
  private val pageTitle: String,
  private val lifecycleOwner: LifecycleOwner,
  private val appInterface: AppInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), LifecycleObserver {

  /**
   * The differ reports list changes to this adapter. Its currentList stays empty until the first
   * submit, so until then getItemCount returns 0 and nothing is bound.
   */
  private val diffUtil = AsyncListDiffer(this, diffItemCallback)

  override fun getItemViewType(position: Int): Int {
    // Every item must be a StackedNewsFeedItemModel, because any other FeedItem makes this cast
    // throw. The returned type is matched against StoryTile ordinals in onCreateViewHolder, and a
    // value that matches none of them falls through to SimpleStoryViewHolder.
    return (getFeedItem(position) as StackedNewsFeedItemModel).feedItemType
  }

  override fun getItemCount(): Int {
    return diffUtil.currentList.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    bindStoryItem(holder, position)
  }

  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int,
    payloads: MutableList<Any>
  ) {
    // A non-empty payload still triggers a full rebind rather than a partial one. With no
    // payloads, RecyclerView's default implementation calls the two-argument onBindViewHolder, so
    // both paths end in bindStoryItem.
    if (payloads.isNotEmpty()) {
      bindStoryItem(holder, position)
    } else {
      super.onBindViewHolder(holder, position, payloads)
    }
  }

  override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
    super.onViewAttachedToWindow(holder)
    // Only BaseStoryViewHolder instances get the hook, and any other holder is attached without
    // it.
    if (holder is BaseStoryViewHolder) {
      holder.onAttached()
    }
  }

  override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
    // The holder is told first, so its subscriptions are cleared before the base class finishes
    // detaching the view.
    if (holder is BaseStoryViewHolder) {
      holder.onDetached()
    }
    super.onViewDetachedFromWindow(holder)
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    // The layout resource is resolved once from the view type and then reused by whichever branch
    // inflates the view.
    val storyTile = StoryTile.getLayoutId(viewType)
    return when {
      // All of these tile types share DefaultStoryViewHolder. For example, LEAD_OPINION_STORY_TILE
      // lands here, while LEAD_OPINION_STORY_TILE_AFR goes to OpinionStoryViewHolder further down.
      viewType == StoryTile.ONE_STORY_MEDIUM_IMAGE_STORY_TILE.ordinal ||
          viewType == StoryTile.ONE_STORY_MEDIUM_IMAGE_STORY_28_TILE.ordinal ||
          viewType == StoryTile.ONE_STORY_LARGE_IMAGE_STORY_TILE.ordinal ||
          viewType == StoryTile.ONE_STORY_IMAGE_LEAD_STORY_20_TILE.ordinal ||
          viewType == StoryTile.ONE_STORY_IMAGE_LEAD_TEXT_CENTER_ALIGNED_STORY_TILE.ordinal ||
          viewType == StoryTile.ONE_STORY_SQUARE_IMAGE_LEAD_NO_WOFF_STORY_TILE.ordinal ||
          viewType == StoryTile.ONE_STORY_IMAGE_LEAD_NO_WOFF_STORY_TILE.ordinal ||
          viewType == StoryTile.ONE_STORY_IMAGE_LEAD_NO_WOFF_STORY_16_TILE.ordinal ||
          viewType == StoryTile.ONE_STORY_IMAGE_LEAD_NO_WOFF_NO_KICKER_STORY_TILE.ordinal ||
          viewType == StoryTile.ONE_STORY_IMAGE_LEAD_NO_WOFF_NO_KICKER_STORY_24_TILE.ordinal ||
          viewType == StoryTile.ONE_STORY_IMAGE_LEAD_NO_WOFF_NO_KICKER_STORY_16_TILE.ordinal ||
          viewType == StoryTile.BESPOKE_STORY_TILE.ordinal ||
          viewType == StoryTile.STAND_WOFF_STORY_TILE.ordinal ||
          viewType == StoryTile.STAND_NO_WOFF_STORY_TILE.ordinal ||
          viewType == StoryTile.LEAD_OPINION_STORY_TILE.ordinal ||
          viewType == StoryTile.ONE_STORY_STACKED_IMAGE_LEAD_HEADLINE_20_V2.ordinal ||
          viewType == StoryTile.ONE_STORY_STACKED_IMAGE_LEAD_NO_WOFF_HEADLINE_16_MEDIUM.ordinal ||
          viewType == StoryTile.ONE_STORY_HORIZONTAL_3_BY_2_IMAGE_RIGHT_NO_WOFF.ordinal ||
          viewType == StoryTile.LEAD_IMAGE_SMALL_STORY_TILE.ordinal -> {
        DefaultStoryViewHolder(
            itemView = layoutInflater.inflate(storyTile, parent, false),
            lifecycleOwner = lifecycleOwner
        )
      }

      viewType == StoryTile.LEAD_IMAGE_STACKED_STORY_TILE.ordinal -> {
        LeadImageStackedStoryViewHolder(
            view = layoutInflater.inflate(storyTile, parent, false),
            lifecycleOwner = lifecycleOwner
        )
      }

      viewType == StoryTile.RELATED_ARTICLE_STORY_TILE.ordinal -> {
        RelatedArticleStoryViewHolder(
            view = layoutInflater.inflate(storyTile, parent, false),
            lifecycleOwner = lifecycleOwner
        )
      }

      viewType == StoryTile.LEAD_OPINION_STORY_TILE_AFR.ordinal ||
          viewType == StoryTile.STANDARD_OPINION_STORY_TILE.ordinal -> {
        OpinionStoryViewHolder(
            view = layoutInflater.inflate(storyTile, parent, false),
            lifecycleOwner = lifecycleOwner
        )
      }

      viewType == StoryTile.STACKED_TILES.ordinal ||
          viewType == StoryTile.GRID_MEDIUM_TILES.ordinal ||
          viewType == StoryTile.GRID_SMALL_TILES.ordinal -> {
        StackedStoryViewHolder(
            view = layoutInflater.inflate(storyTile, parent, false),
            lifecycleOwner = lifecycleOwner
        )
      }

      // Domain tiles receive appInterface instead of a lifecycle owner.
      viewType == StoryTile.DOMAIN_MEDIUM_TILES.ordinal ||
          viewType == StoryTile.DOMAIN_SMALL_TILES.ordinal -> {
        DomainStoryViewHolder(
            view = layoutInflater.inflate(storyTile, parent, false),
            appInterface = appInterface
        )
      }

      // This is the same holder class as STACKED_TILES, but with the opinion flag set.
      viewType == StoryTile.STACKED_OPINION_TILES.ordinal -> {
        StackedStoryViewHolder(
            view = layoutInflater.inflate(storyTile, parent, false),
            isOpinion = true,
            lifecycleOwner = lifecycleOwner
        )
      }

      viewType == StoryTile.CAROUSEL_STORY_TILE.ordinal -> {
        CarouselStoryViewHolder(
            view = layoutInflater.inflate(storyTile, parent, false),
            lifecycleOwner = lifecycleOwner
        )
      }

      // Section headers are created without a lifecycle owner.
      viewType == StoryTile.SECTION_HEADER_STRONG.ordinal ||
          viewType == StoryTile.SECTION_HEADER_DEFAULT.ordinal -> {
        SectionHeaderViewHolder(view = layoutInflater.inflate(storyTile, parent, false))
      }

      viewType == StoryTile.STANDARD_WITHOUT_IMAGE_STORY_TILE.ordinal -> {
        StandardWithoutImageStoryViewHolder(
            view = layoutInflater.inflate(storyTile, parent, false),
            lifecycleOwner = lifecycleOwner
        )
      }

      viewType == StoryTile.LEAD_IMAGE_LARGE_STORY_TILE.ordinal ||
          viewType == StoryTile.LEAD_IMAGE_MEDIUM_STORY_TILE.ordinal ||
          viewType == StoryTile.STANDARD_STORY_TILE_MEDIUM.ordinal ||
          viewType == StoryTile.STANDARD_STORY_TILE_SMALL.ordinal -> {
        StandardStoryViewHolder(
            view = layoutInflater.inflate(storyTile, parent, false),
            lifecycleOwner = lifecycleOwner
        )
      }

      viewType == StoryTile.COLUMN_STORY_TILE.ordinal -> {
        ColumnStoryViewHolder(
            itemView = layoutInflater.inflate(storyTile, parent, false),
            lifecycleOwner = lifecycleOwner
        )
      }

      viewType == StoryTile.STANDARD_ADS.ordinal -> {
        StandardAdsViewHolder(
            view = layoutInflater.inflate(storyTile, parent, false),
            lifecycleOwner = lifecycleOwner
        )
      }

      else -> {
        // Any view type not matched above, including unknown values, gets the simple holder,
        // inflated with whatever layout getLayoutId returned.
        SimpleStoryViewHolder(
            view = layoutInflater.inflate(storyTile, parent, false),
            lifecycleOwner = lifecycleOwner
        )
      }
    }
  }

  /**
   * Returns the last list the differ committed, which can lag behind a list submitted moments ago.
   */
  fun getCurrentList(): List<FeedItem> {
    return diffUtil.currentList
  }

  fun submitFeeds(
    feeds: List<FeedItem>
  ) {
    // The diff runs asynchronously, so the new list becomes current only when the diff finishes.
    // AsyncListDiffer ignores a resubmit of the same list instance, so a mutated list must be
    // passed as a new list to be seen.
    diffUtil.submitList(feeds)
  }

  private fun bindStoryItem(
    holder: RecyclerView.ViewHolder,
    position: Int
  ) {
    // The holder must be a BaseStoryViewHolder, or this cast throws.
    val item = getFeedItem(position) as StackedNewsFeedItemModel
    (holder as BaseStoryViewHolder).bind(item, pageTitle)
  }

  private fun getFeedItem(position: Int): FeedItem =
    diffUtil.currentList[position]
}
