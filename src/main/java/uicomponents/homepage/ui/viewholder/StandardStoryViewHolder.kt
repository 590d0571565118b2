/*
 * Binds one homepage story into a row built from a FlowTextLayout and a KickerLayout, and colours
 * the header by visited state. bind fills the header, woff text, image and kicker from the first
 * feed item and applies the tile layout's gravity. Taps on the image and taps on the rest of the
 * row go to separate model handlers. startObserving subscribes to the visited stream that bind
 * stores, so it must come after bind. stopObserving undoes both the subscription and the lifecycle
 * registration.
 */
package uicomponents.homepage.ui.viewholder

import io.reactivex.schedulers.Schedulers
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import uicomponents.homepage.ui.views.FlowTextLayout
import uicomponents.homepage.ui.views.KickerLayout
import uicomponents.model.DividerType
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.feeditem.StackedNewsFeedItemModel

import unnamed.LayoutTile
import unnamed.MainThread
import unnamed.R
import unnamed.TileLayout

open class StandardStoryViewHolder(itemView: View, private val lifecycleOwner: LifecycleOwner) : BaseStoryViewHolder(itemView), LifecycleObserver {

    private val flowTextLayout by lazy { itemView.findViewById<FlowTextLayout>(R.id.flow_text_layout) }
    private val kickerLayout by lazy { itemView.findViewById<KickerLayout>(R.id.kicker_layout) }

    private lateinit var visitedObservable: Observable<Boolean>

    private val disposables = CompositeDisposable()

    /**
     * A single shared instance, so the same object can be added and removed across start and stop
     * cycles; on ON_DESTROY it clears any subscription still open.
     */
    private val destroyObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            disposables.clear()
        }
    }

    /**
     * Image taps use the image handler while row taps use handleArticleClick; both read the
     * adapter position at tap time.
     */
    private fun onImageClick(model: NewsFeedItemModel, pageTitle: String, holder: StandardStoryViewHolder, view: View) {
        model.handleImageArticleClick(pageTitle, holder.adapterPosition, null)
    }

    private fun onArticleClick(model: NewsFeedItemModel, pageTitle: String, holder: StandardStoryViewHolder, view: View) {
        model.handleArticleClick(pageTitle, holder.adapterPosition, null)
    }

    private fun updateHeaderColor(holder: StandardStoryViewHolder, visited: Boolean) {
        holder.flowTextLayout.setHeaderColor(if (visited) ContextCompat.getColor(holder.itemView.context, R.color.header_visited)
        else ContextCompat.getColor(holder.itemView.context, R.color.text_unvisited))
    }

    override fun bind(item: StackedNewsFeedItemModel, pageTitle: String) {
        val model = item.firstFeedItem
        val itemInfo = model.itemInfo as ItemInfo.HomepageItemInfo
        val tile = model.tile
        // Falls back to BLANK when there is no tile or the tile is not a LayoutTile, so a gravity
        // is always available below.
        val jm = (tile as? LayoutTile)?.tileLayout ?: TileLayout.BLANK
        itemView.tag = tile?.dividerType ?: DividerType.NONE
        visitedObservable = itemInfo.visited
        flowTextLayout.setHeaderText(model.headline)
        flowTextLayout.setWoffText(itemInfo.woff)
        flowTextLayout.loadImage(itemInfo.imageUrl, itemInfo.thumbnailUrl)
        flowTextLayout.setOnImageClickListener { onImageClick(model, pageTitle, this, it) }
        flowTextLayout.setWrapEnable(true)
        kickerLayout.setKicker(itemInfo.labelSignifier)
        itemView.setOnClickListener { onArticleClick(model, pageTitle, this, it) }
        kickerLayout.setGravity(jm.gravity)
        flowTextLayout.setGravity(jm.gravity)
        // Requests a redraw after the text, image and gravity changes above.
        flowTextLayout.invalidate()
    }

    override fun startObserving() {
        // One observer per holder clears the disposables when the owner is destroyed.
        lifecycleOwner.lifecycle.addObserver(destroyObserver)
        disposables.add(visitedObservable
                .subscribeOn(Schedulers.io())
                .observeOn(MainThread.scheduler())
                .subscribe { updateHeaderColor(this, it) })
    }

    /**
     * clear disposes the subscription but keeps the container reusable, so a later startObserving
     * can add to it again.
     */
    override fun stopObserving() {
        disposables.clear()
        lifecycleOwner.lifecycle.removeObserver(destroyObserver)
    }


}
