/*
 * Binds a stacked news card from the model's first feed item: headline, kicker signifier and woff
 * text, styled by the tile type's size, font, gravity and woff flag. Binding stores the item's
 * visited stream, and onAttached subscribes to it to recolor the headline. Because
 * visitedObservable is lateinit, bindItem must run before onAttached. The subscriptions are
 * cleared on detach or when the lifecycle owner is destroyed. Clicks on the whole card and on the
 * headline go to separate handlers, both given the page title and adapter position.
 */
package unnamed

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import uicomponents.homepage.ui.views.KickerLayout
import uicomponents.model.DividerType
import uicomponents.model.SignifierType
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.StackedNewsFeedItemModel

open class StackedNewsFeedItemViewHolder(itemView: View,
    private val lifecycleOwner: LifecycleOwner
) : BaseFeedViewHolder<FeedItem>(itemView) {

    /**
     * Holds the visited-color subscriptions until detach or owner destroy clears them.
     */
    val disposables = DisposableBag()
    /**
     * Each view is looked up once, on first use, and then cached.
     */
    val kickerLayout by lazy { findKickerLayout(itemView) }
    val headlineView by lazy { findHeadlineView(itemView) }
    private val woffView by lazy { findWoffView(itemView) }

    private lateinit var visitedObservable: Observable<Boolean>
    lateinit var storyTile: FeedItemType

    override fun bind(item: FeedItem, pageTitle: String) {
        // Throws ClassCastException for any FeedItem that is not a StackedNewsFeedItemModel.
        bindItem(item as StackedNewsFeedItemModel, pageTitle)
    }

    override fun onAttached() {
        // Reads visited state on the io scheduler but applies the color on the main thread, where
        // views must be touched.
        disposables.add(visitedObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { applyVisitedColor(it) })
    }

    override fun onDetached() {
        // Clearing here stops the next attach from stacking a second subscription on the same
        // holder.
        disposables.clear()
    }

    open fun bindLabelSignifier(labelSignifierType: SignifierType) {
        kickerLayout.bindSignifier(labelSignifierType)
    }

    private val destroyObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    disposables.clear()
                }
                else -> {
                    //do nothing
                }
            }
        }
    }

    open fun bindItem(stackedNewsFeedItemModel: StackedNewsFeedItemModel, pageTitle: String) {
        // Every bind passes the same observer, which the lifecycle keeps only once; it clears
        // disposables on ON_DESTROY.
        lifecycleOwner.lifecycle.addObserver(destroyObserver)
        val feedItem = stackedNewsFeedItemModel.firstFeedItem
        // The cast throws if the item info is not homepage item info.
        val itemInfo = feedItem.itemInfo as ItemInfo.HomepageItemInfo
        val articleLayout = (feedItem.tile as? ArticleLayout)

        // Tiles that are not ArticleLayout fall back to BLANK styling.
        storyTile = articleLayout?.type ?: FeedItemType.BLANK

        // The tag carries the divider type, or NONE when the tile or its divider type is null.
        itemView.tag = feedItem.tile?.dividerType ?: DividerType.NONE
        this.visitedObservable = itemInfo.visited

        headlineView.text = feedItem.headline
        headlineView.isVisible = feedItem.headline.isNotEmpty()
        // A textSize of zero or less keeps the view's current size.
        if (storyTile.textSize > 0) {
            headlineView.textSize = storyTile.textSize.times(1F)
        }
        bindLabelSignifier(itemInfo.labelSignifier)

        itemView.setOnClickListener {
            // adapterPosition is read at click time, so it reflects the holder's position when
            // tapped.
            feedItem.handleArticleClick(pageTitle, adapterPosition, null)
        }
        val alignment = storyTile.gravity
        kickerLayout.setGravity(alignment)
        headlineView.gravity = alignment
        woffView.gravity = alignment
        headlineView.typeface = ResourcesCompat.getFont(headlineView.context, storyTile.fontId)
        headlineView.setOnClickListener {
            feedItem.handleHeadlineArticleClick(pageTitle, adapterPosition, null)
        }

        woffView.text = itemInfo.woff
        // Shown only when woff has non-whitespace text and the tile type allows woff.
        woffView.isVisible = !itemInfo.woff.isBlank() && storyTile.showWoff
    }

    companion object {
        private fun findHeadlineView(itemView: View) =
            itemView.findViewById<TextView>(R.id.headline_text)

        private fun findKickerLayout(itemView: View) =
            itemView.findViewById<KickerLayout>(R.id.live_indicator)

        private fun findWoffView(itemView: View) = itemView.findViewById<TextView>(R.id.woff_text)

        /**
         * True selects the visited headline color, false the normal one.
         */
        private fun StackedNewsFeedItemViewHolder.applyVisitedColor(newValue: Boolean) {
            headlineView.setTextColor(if (newValue)
                ContextCompat.getColor(itemView.context, R.color.color_on_visited_headline)
            else
                ContextCompat.getColor(itemView.context, R.color.color_on_headline))
        }
    }
}
