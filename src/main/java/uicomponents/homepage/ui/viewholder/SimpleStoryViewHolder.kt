/*
 * Binds one homepage story into a list row: the headline, the byline or last-modified time, the
 * kicker label and the woff text, and it tints the headline by visited state. bind reads the first
 * feed item of the stacked model. It takes a TileLayout from that item's tile, or BLANK when the
 * tile is not a LayoutTile, and that layout then decides text size, gravity, font and which
 * optional views show. bind must run before startObserving, because it stores the visited stream
 * that startObserving subscribes to. stopObserving and the owner's ON_DESTROY both drop that
 * subscription.
 */
package uicomponents.homepage.ui.viewholder

import io.reactivex.schedulers.Schedulers
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.bumptech.glide.Glide

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import uicomponents.homepage.ui.views.BylineView
import uicomponents.homepage.ui.views.KickerView
import uicomponents.model.BylineAuthor
import uicomponents.model.DividerType
import uicomponents.model.feeditem.BaseTile
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.feeditem.StackedNewsFeedItemModel
import uicomponents.model.utils.KTruss

import unnamed.LayoutTile
import unnamed.MainThread
import unnamed.R
import unnamed.ResourceResolver
import unnamed.TileLayout

internal open class SimpleStoryViewHolder(itemView: View, private val lifecycleOwner: LifecycleOwner) : BaseStoryViewHolder(itemView), LifecycleObserver {

    /**
     * Each view is looked up once, on first use, and then cached for the life of the holder.
     */
    private val bylineText by lazy { itemView.findViewById<BylineView>(R.id.entry_byline) }
    private val headlineText by lazy { itemView.findViewById<TextView>(R.id.entry_headline) }
    private val liveIndicator by lazy { itemView.findViewById<KickerView>(R.id.live_indicator) }
    private val lastModifiedText by lazy { itemView.findViewById<TextView>(R.id.last_modified) }
    private val footerLayout by lazy { itemView.findViewById<LinearLayout>(R.id.footer) }
    private val woffText by lazy { itemView.findViewById<TextView>(R.id.entry_woff) }

    /**
     * Assigned in bind; if startObserving reads it before any bind, it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var visitedObservable: Observable<Boolean>
    /**
     * Holds the visited-state subscription; clear disposes it but leaves the container usable for
     * the next startObserving.
     */
    private val disposables = CompositeDisposable()

    // Tile layouts for which neither the byline nor the last-modified text is bound
    private val supportedTypes = arrayListOf(
            TileLayout.ONE_STORY_STACKED_IMAGE_LEAD_HEADLINE_20_V2,
            TileLayout.ONE_STORY_SQUARE_IMAGE_LEAD_NO_WOFF_STORY_TILE,
            TileLayout.ONE_STORY_HORIZONTAL_3_BY_2_IMAGE_RIGHT_NO_WOFF,
            TileLayout.ONE_STORY_STACKED_IMAGE_LEAD_NO_WOFF_HEADLINE_16_MEDIUM)

    /**
     * The adapter position is read when the row is tapped, not when it was bound.
     */
    private fun onStoryClick(model: NewsFeedItemModel, pageTitle: String, holder: SimpleStoryViewHolder, view: View) {
        model.handleArticleClick(pageTitle, holder.adapterPosition, null)
    }

    private fun bindByline(model: NewsFeedItemModel, jm: TileLayout, lifecycleOwner: LifecycleOwner) {
        val itemInfo = model.itemInfo as ItemInfo.HomepageItemInfo
        // The last-modified text is hidden when the layout shows a byline or the string is empty.
        // For example, showsByline false with an empty lastModified makes both views GONE, but the
        // empty text is still set below.
        lastModifiedText.visibility = if (jm.showsByline || itemInfo.lastModified.isEmpty()) View.GONE else View.VISIBLE
        bylineText.visibility = if (jm.showsByline) View.VISIBLE else View.GONE
        if (jm.showsByline) {
            val byline = (model.itemInfo as ItemInfo.HomepageItemInfo).byline
            val authors: Array<BylineAuthor> = byline.toTypedArray()
            bylineText.bindAuthors(authors, Glide.with(bylineText.context))
        } else {
            // Only JUST_IN_TILE gets the just_in_text colour span; every other layout shows the
            // same text in bold.
            lastModifiedText.text = when (jm) {
                TileLayout.JUST_IN_TILE -> {
                    KTruss().pushSpan(ForegroundColorSpan(ResourceResolver.getColor(lastModifiedText.context.resources, R.color.just_in_text, null)))
                            .append(itemInfo.lastModified)
                            .build()
                }
                else -> {
                    KTruss().pushSpan(StyleSpan(Typeface.BOLD)).append(itemInfo.lastModified).build()
                }
            }
        }
    }


    private fun updateVisitedColor(holder: SimpleStoryViewHolder, visited: Boolean) {
        holder.headlineText.setTextColor(if (visited) ContextCompat.getColor(holder.itemView.context, R.color.headline_visited)
        else ContextCompat.getColor(holder.itemView.context, R.color.text_unvisited))
    }

    override fun bind(item: StackedNewsFeedItemModel, pageTitle: String) {
        // Registers this holder so that destroy runs on the owner's ON_DESTROY; the same observer
        // instance is added on every bind.
        lifecycleOwner.lifecycle.addObserver(this)
        val model = item.firstFeedItem
        val itemInfo = model.itemInfo as ItemInfo.HomepageItemInfo
        val tile: BaseTile? = model.tile
        // A missing tile, or a tile that is not a LayoutTile, falls back to BLANK, whose
        // properties then drive every layout choice below.
        val jm = ((tile) as? LayoutTile)?.tileLayout ?: TileLayout.BLANK
        // The divider type goes in the view tag, or NONE when there is no tile.
        itemView.tag = tile?.dividerType ?: DividerType.NONE
        visitedObservable = itemInfo.visited
        headlineText.text = model.headline
        headlineText.visibility = if (model.headline.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A size of zero or less keeps the TextView's current size; a value of 20 sets 20 sp
        // through the textSize setter.
        if (jm.headlineTextSize > 0) {
            headlineText.textSize = jm.headlineTextSize.toFloat() * 1.0f
        }
        // The check uses the tile's own layout, so a tile that is not a LayoutTile gives null.
        // Null is not in the list, so that tile still goes to bindByline with BLANK.
        if (!supportedTypes.contains(((tile) as? LayoutTile)?.tileLayout)) {
            bindByline(model, jm, lifecycleOwner)
        }
        liveIndicator.showLabel(itemInfo.labelSignifier)
        itemView.setOnClickListener { onStoryClick(model, pageTitle, this, it) }

        liveIndicator.setGravity(jm.gravity)
        headlineText.gravity = jm.gravity
        woffText.gravity = jm.gravity
        footerLayout.setGravity(jm.gravity)
        headlineText.typeface = ResourceResolver.getFont(headlineText.context, jm.headlineFont)
        woffText.text = (model.itemInfo as ItemInfo.HomepageItemInfo).woff
        // The woff text shows only when it is not blank and the layout allows it; either condition
        // alone hides it.
        woffText.visibility = if ((model.itemInfo as ItemInfo.HomepageItemInfo).woff.isBlank() || !jm.showsWoff) {
            View.GONE
        } else View.VISIBLE
    }

    /**
     * Subscribes on the io scheduler and delivers on the main-thread scheduler, because
     * updateVisitedColor changes a view.
     */
    override fun startObserving() {
        disposables.add(visitedObservable
                .subscribeOn(Schedulers.io())
                .observeOn(MainThread.scheduler())
                .subscribe { updateVisitedColor(this, it) })
    }

    override fun stopObserving() {
        disposables.clear()
    }

    /**
     * Runs on the owner's ON_DESTROY because bind registered this holder; it clears any
     * subscription still left open without a stopObserving call.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        disposables.clear()
    }
}
