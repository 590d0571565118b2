/*
 * Binds the first item of a stacked homepage feed item as a headline-only related-article row. It
 * tags the view with the item's divider type and routes row taps and headline taps to separate
 * handlers. bind saves the item's visited stream and registers the destroy observer.
 * subscribeVisited, called after bind, colours the headline as visited or unvisited on the main
 * thread. Both clearDisposables and the owner's destroy event empty the shared
 * CompositeDisposable, so it can be reused.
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
import uicomponents.model.DividerType
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.StackedNewsFeedItemModel
import unnamed.R

class RelatedArticleStoryViewHolder(itemView: View, private val lifecycleOwner: LifecycleOwner) : BaseStoryViewHolder(itemView) {

    /**
     * lateinit and assigned in bind, so subscribeVisited throws if it runs first.
     */
    private lateinit var visitedObservable: Observable<Boolean>
    private val headlineText by lazy { itemView.findViewById<TextView>(R.id.headlineText) }
    private val disposables: CompositeDisposable = CompositeDisposable()

    // Drop pending subscriptions once the owner is destroyed
    private val destroyObserver: LifecycleEventObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_DESTROY -> disposables.clear()
                else -> Unit
            }
        }
    }

    override fun bind(item: StackedNewsFeedItemModel, pageTitle: String) {

        // Adding the same observer again is a no-op, so rebinding registers it only once
        lifecycleOwner.lifecycle.addObserver(destroyObserver)

        val relatedItem = item.firstFeedItem
        // Throws ClassCastException when the item carries any ItemInfo other than
        // HomepageItemInfo.
        val itemInfo = relatedItem.itemInfo as ItemInfo.HomepageItemInfo
        // A missing tile or divider falls back to DividerType.NONE before being stored as the
        // view's tag.
        val tileDivider = (relatedItem.tile?.dividerType) ?: DividerType.NONE
        itemView.tag = tileDivider

        visitedObservable = itemInfo.visited

        headlineText.text = relatedItem.headline
        itemView.setOnClickListener {
            relatedItem.handleArticleClick(pageTitle, adapterPosition, null)
        }
        // The headline has its own listener, so taps on it go to handleHeadlineArticleClick rather
        // than the row's handleArticleClick.
        headlineText.setOnClickListener {
            relatedItem.handleHeadlineArticleClick(pageTitle, adapterPosition, null)
        }

    }

    override fun subscribeVisited() {
        // Each call adds a new subscription, and earlier ones stay until cleared, so repeated
        // calls without clearDisposables leave several subscriptions colouring the same headline.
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
