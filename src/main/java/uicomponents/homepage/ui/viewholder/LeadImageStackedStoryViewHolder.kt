/*
 * Binds the lead story of a stacked homepage feed item into a tile with a headline, a live kicker
 * and an image. The headline is styled from the tile's style, and click handlers are wired up.
 * bind stores the item's visited stream and registers a lifecycle observer. subscribeVisited must
 * run after bind; it then recolours the headline whenever that stream emits. Subscriptions collect
 * in one CompositeDisposable, which is emptied by clearDisposables or when the lifecycle owner is
 * destroyed.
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
import uicomponents.homepage.ui.views.KickerLayout
import uicomponents.homepage.ui.views.StoryTileImageView
import uicomponents.model.DividerType
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.StackedNewsFeedItemModel
import unnamed.R
import unnamed.StyledTile
import unnamed.TileStyle
import unnamed.TypefaceLoader

class LeadImageStackedStoryViewHolder(itemView: View, private val lifecycleOwner: LifecycleOwner) : BaseStoryViewHolder(itemView) {

    /**
     * Assigned on every bind; because it is lateinit, reading it in subscribeVisited before any
     * bind throws.
     */
    private lateinit var visitedObservable: Observable<Boolean>
    private val headlineText by lazy { itemView.findViewById<TextView>(R.id.headlineText) }
    private val liveIndicator by lazy { itemView.findViewById<KickerLayout>(R.id.liveIndicator) }
    private val storyImage by lazy { itemView.findViewById<StoryTileImageView>(R.id.storyImage) }
    /**
     * Only ever cleared, never disposed, so the same container keeps accepting subscriptions after
     * a clear or rebind.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val destroyObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_DESTROY -> disposables.clear()
                else -> Unit
            }
        }
    }

    override fun bind(item: StackedNewsFeedItemModel, pageTitle: String) {

        // Drop pending subscriptions once the owner is destroyed
        lifecycleOwner.lifecycle.addObserver(destroyObserver)

        val leadItem = item.firstFeedItem
        // An item whose info is any other ItemInfo subtype makes this cast throw
        // ClassCastException.
        val itemInfo = leadItem.itemInfo as ItemInfo.HomepageItemInfo
        // An absent tile, or one that is not a StyledTile, falls back to TileStyle.BLANK.
        val tileStyle = (leadItem.tile as? StyledTile)?.style ?: TileStyle.BLANK
        val tileDivider = (leadItem.tile?.dividerType) ?: DividerType.NONE
        itemView.tag = tileDivider

        visitedObservable = itemInfo.visited

        headlineText.text = leadItem.headline
        headlineText.visibility = if (leadItem.headline.isEmpty()) View.GONE else View.VISIBLE
        // Only a positive size overrides the layout's size; TextView.textSize is in sp, so a style
        // size of 18 becomes 18f sp.
        if (tileStyle.textSize > 0) {
            headlineText.textSize = tileStyle.textSize * 1.0f
        }
        liveIndicator.bindLabelSignifier(itemInfo.labelSignifier)
        itemView.setOnClickListener {
            // adapterPosition is read at click time, not bind time, so it reflects moves made
            // after binding.
            leadItem.handleArticleClick(pageTitle, adapterPosition, null)
        }
        liveIndicator.setGravity(tileStyle.gravity)
        headlineText.gravity = tileStyle.gravity
        headlineText.typeface = TypefaceLoader.getFont(headlineText.context, tileStyle.fontId)
        storyImage.loadImage(itemInfo.imageUrl, itemInfo.thumbnailUrl, imageOptions())
        storyImage.setOnClickListener {
            leadItem.handleImageArticleClick(pageTitle, adapterPosition, null)
        }
    }

    override fun subscribeVisited() {
        // Subscribed on the io scheduler, with results delivered on the main thread, where
        // setTextColor has to run.
        disposables.add(visitedObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ visited ->
                    headlineText.setTextColor(if (visited) ContextCompat.getColor(itemView.context, R.color.visited) else ContextCompat.getColor(itemView.context, R.color.unvisited))
                }))
    }

    override fun clearDisposables() {
        disposables.clear()
    }
}
