/*
 * Binds the first story of a stacked feed item into a text-only row: headline, kicker signifier
 * and an optional woff line. Text size, gravity and font come from the item's StoryTile, or from
 * StoryTile.BLANK when the tile provides none. bind must run before subscribeVisited, because bind
 * sets visitedObservable; after that, each visited emission recolours the headline. All
 * subscriptions share one CompositeDisposable, which clearDisposables empties, as does the
 * observer built in bind when it gets ON_DESTROY. Clicks on the whole row and clicks on the
 * headline go to separate feed item handlers, each given the holder's adapter position.
 */
package uicomponents.homepage.ui.viewholder

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import uicomponents.homepage.ui.views.KickerLayout
import uicomponents.model.DividerType
import uicomponents.model.SignifierType
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.feeditem.StackedNewsFeedItemModel

import unnamed.AppColors
import unnamed.FontProvider
import unnamed.StoryTile
import unnamed.StoryTileProvider
import unnamed.ViewIds
import unnamed.c22
import unnamed.we1

open class StandardWithoutImageStoryViewHolder(itemView: View, private val lifecycleOwner: LifecycleOwner) :
    BaseStoryViewHolder(itemView) {

    //region Fields & Dependencies

    protected lateinit var storyTile: StoryTile
    /**
     * This is set only in bind, so calling subscribeVisited before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var visitedObservable: Observable<Boolean>

    // Views
    protected val headlineText: TextView by lazy { itemView.findViewById<TextView>(ViewIds.headlineText) }
    protected val liveIndicator: KickerLayout by lazy { itemView.findViewById<KickerLayout>(ViewIds.liveIndicator) }
    private val woffText: TextView by lazy { itemView.findViewById<TextView>(ViewIds.woffText) }

    /**
     * clear() disposes the current subscriptions but leaves the container usable, so later binds
     * on a recycled holder can add to it again.
     */
    protected val disposables = CompositeDisposable()

    /**
     * Recycled holders run bind many times, and this flag limits the lifecycle observer to one per
     * holder.
     */
    private var lifecycleObserverAdded = false

    //endregion Fields & Dependencies

    // region BaseStoryViewHolder Implementation

    override fun bind(item: StackedNewsFeedItemModel, pageTitle: String) {
        if (!lifecycleObserverAdded) lifecycleOwner.lifecycle.a(
            object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_DESTROY -> {
                            disposables.clear()
                        }
                        else -> {
                            // no - op
                        }
                    }
                }
            }
        )
        lifecycleObserverAdded = true

        val feedItem = item.firstFeedItem

        // The cast is unchecked, so an item whose itemInfo is not HomepageItemInfo throws
        // ClassCastException here.
        val itemInfo = feedItem.itemInfo as ItemInfo.HomepageItemInfo
        val im = feedItem.tile as? StoryTileProvider
        val jm = im?.storyTile() ?: StoryTile.BLANK

        storyTile = jm

        // The view tag holds the divider type, and falls back to NONE when the tile is null.
        itemView.tag = feedItem.tile?.dividerType ?: DividerType.NONE
        visitedObservable = itemInfo.visited
        headlineText.text = feedItem.headline
        headlineText.visibility = if (feedItem.headline.isEmpty()) View.GONE else View.VISIBLE
        // Only a positive size overrides the text size; with 0 the headline keeps whatever size it
        // already had, including one set by an earlier bind. With 18, setTextSize gets 18f, which
        // is in sp units.
        if (storyTile.headlineTextSize() > 0) {
            headlineText.setTextSize(storyTile.headlineTextSize() * 1f)
        }

        setLabelSignifier(itemInfo.labelSignifier)
        itemView.setOnClickListener { onArticleClick(feedItem, pageTitle, this, it) }

        val gravity = storyTile.gravity()
        liveIndicator.setGravity(gravity)
        headlineText.setGravity(gravity)
        woffText.setGravity(gravity)

        val headLineFontString = storyTile.headlineFont()
        val headlineFont = FontProvider.getFont(headlineText.context, headLineFontString)
        headlineText.setTypeface(headlineFont)

        //Article Teaser/headline
        headlineText.setOnClickListener { onHeadlineClick(feedItem, pageTitle, this, it) }

        //WOFF text
        woffText.text = itemInfo.woff
        // The woff line is hidden when the text is empty or whitespace, for example "  ", or when
        // the tile turns it off.
        woffText.visibility =
            if (itemInfo.woff.isBlank() || !storyTile.showWoff()) View.GONE else View.VISIBLE
        }

    /**
     * Each call adds a further subscription, so calls should be paired with clearDisposables to
     * avoid recolouring from stale items.
     */
    override fun subscribeVisited() {
        disposables.add(
            visitedObservable.subscribeOn(c22.c())
                .observeOn(we1.c())
                .subscribe { onVisitedChanged(this, it) }
        )
    }

    override fun clearDisposables() {
        disposables.clear()
    }

    open fun setLabelSignifier(labelSignifier: SignifierType) {
        liveIndicator.setSignifier(labelSignifier)
    }

    // endregion BaseStoryViewHolder Implementation

    // region Actions / Events

    private fun onArticleClick(
        feedItem: NewsFeedItemModel,
        pageTitle: String,
        holder: StandardWithoutImageStoryViewHolder,
        view: View
    ) {
        // The article handler gets null as its third argument; onHeadlineClick does the same.
        feedItem.handleArticleClick(pageTitle, holder.adapterPosition, null)
    }

    private fun onHeadlineClick(
        feedItem: NewsFeedItemModel,
        pageTitle: String,
        holder: StandardWithoutImageStoryViewHolder,
        view: View
    ) {
        feedItem.handleHeadlineArticleClick(pageTitle, holder.adapterPosition, null)
    }

    /**
     * A visited value of true gives the visited headline colour, and false gives the unvisited
     * one, both looked up from the item view's context.
     */
    private fun onVisitedChanged(holder: StandardWithoutImageStoryViewHolder, visited: Boolean) {
        when (visited) {
            true -> holder.headlineText.setTextColor(
                ContextCompat.getColor(holder.itemView.context, AppColors.headlineVisited)
            )
            false -> holder.headlineText.setTextColor(
                ContextCompat.getColor(holder.itemView.context, AppColors.headlineUnvisited)
            )
        }
    }

    // endregion Actions / Events
}
