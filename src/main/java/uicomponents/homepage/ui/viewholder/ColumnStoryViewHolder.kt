/*
 * Renders a single column-style story from the first feed item of a stacked model. bind sets the
 * headline text, size, gravity and font from the item's StoryTile, shows a formatted publish date
 * only for the "Street Talk" heading, and routes item and headline taps to the model along with
 * the adapter position. bind also stores the item's visited Observable. onAttached subscribes to
 * it on the io scheduler and recolours the headline on the main thread, and onDetached or the
 * owner's ON_DESTROY clears that subscription. bind must therefore run before onAttached.
 */
package uicomponents.homepage.ui.viewholder

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import uicomponents.R
import uicomponents.model.DividerType
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.feeditem.StackedNewsFeedItemModel
import unnamed.FeedDateUtils
import unnamed.FontUtils
import unnamed.StoryTile
import unnamed.StoryTileBaseTile

class ColumnStoryViewHolder(
  itemView: View,
  private val lifecycleOwner: LifecycleOwner
) : BaseStoryViewHolder(itemView) {

  private val headlineText: TextView by lazy { itemView.findViewById(R.id.headlineText) }
  private val lastModifiedText: TextView by lazy { itemView.findViewById(R.id.lastModifiedText) }

  /**
   * Holds the visited subscription. clear is used rather than dispose, so the same container
   * accepts new subscriptions on the next attach.
   */
  private val disposables = CompositeDisposable()

  /**
   * Drops any live subscription when the owner is destroyed and ignores every other lifecycle
   * event.
   */
  private val destroyObserver = LifecycleEventObserver { _, event ->
    when (event) {
      Lifecycle.Event.ON_DESTROY -> {
        disposables.clear()
      }
      else -> {
        // do nothing
      }
    }
  }

  /**
   * This is set in bind, so calling onAttached before any bind throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var visitedObservable: Observable<Boolean>

  private lateinit var storyTile: StoryTile

  private fun onArticleClick(
    feedItem: NewsFeedItemModel,
    pageTitle: String,
    holder: ColumnStoryViewHolder,
    view: View
  ) {
    feedItem.handleArticleClick(pageTitle, holder.adapterPosition, null)
  }

  private fun onHeadlineClick(
    feedItem: NewsFeedItemModel,
    pageTitle: String,
    holder: ColumnStoryViewHolder,
    view: View
  ) {
    feedItem.handleHeadlineArticleClick(pageTitle, holder.adapterPosition, null)
  }

  private fun applyVisitedColor(
    holder: ColumnStoryViewHolder,
    isVisited: Boolean
  ) {
    // A visited article uses R.color.headlineVisited, and an unvisited one uses
    // R.color.headlineUnvisited.
    holder.headlineText.setTextColor(
        if (isVisited) {
          ContextCompat.getColor(holder.itemView.context, R.color.headlineVisited)
        } else {
          ContextCompat.getColor(holder.itemView.context, R.color.headlineUnvisited)
        }
    )
  }

  override fun bind(item: StackedNewsFeedItemModel, pageTitle: String) {
    // The same observer instance is registered only once, however often the holder is bound.
    lifecycleOwner.lifecycle.addObserver(destroyObserver)

    val itemModel = item.getFirstFeedItem()
    val articleInfo = itemModel.getItemInfo() as ItemInfo.HomepageItemInfo
    val tile = itemModel.getTile()
    // A null tile, or one that is not a StoryTileBaseTile, falls back to StoryTile.BLANK.
    storyTile = (tile as? StoryTileBaseTile)?.storyTile ?: StoryTile.BLANK

    // tags the item view with the tile's divider type
    itemView.tag = itemModel.getTile()
        ?.dividerType
        ?: DividerType.NONE

    visitedObservable = articleInfo.visited

    // This is an exact, case-sensitive match, and the date also needs FeedDateUtils.shouldShowDate
    // to agree. A heading of "street talk", or a date it rejects, leaves the text GONE.
    val shouldShowLastModified = articleInfo.heading == "Street Talk"
    if (shouldShowLastModified && FeedDateUtils.shouldShowDate(itemModel.getPublishedDateTime())) {
      lastModifiedText.visibility = View.VISIBLE
      lastModifiedText.text = FeedDateUtils.formatDate(
          epochMillis = itemModel.getPublishedDateTime()
      )
    } else {
      lastModifiedText.visibility = View.GONE
    }

    headlineText.apply {
      text = itemModel.getHeadline()
      // The headline is hidden when it is null or empty.
      visibility = if (itemModel.getHeadline().isNullOrEmpty()) View.GONE else View.VISIBLE
      // Only a positive size overrides the text size. Zero or below leaves the current size as it
      // is.
      if (storyTile.headlineTextSize > 0) {
        textSize = storyTile.headlineTextSize.toFloat()
      }
    }
    // A tap on the body of the item goes to the article handler. The headline sets its own
    // listener below and goes to the headline handler instead.
    itemView.setOnClickListener {
      onArticleClick(itemModel, pageTitle, this, it)
    }

    headlineText.apply {
      gravity = storyTile.headlineGravity
      typeface = FontUtils.loadFont(context, storyTile.headlineFont)
    }
    headlineText.setOnClickListener {
      onHeadlineClick(itemModel, pageTitle, this, it)
    }
  }

  /**
   * Each attach adds a new subscription, so it relies on onDetached clearing the previous one.
   */
  override fun onAttached() {
    disposables.add(
        visitedObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isVisited ->
              applyVisitedColor(this, isVisited)
            }
    )
  }

  override fun onDetached() {
    disposables.clear()
  }
}
