/*
 * Shows a paged news feed in a RecyclerView, with a top story first, story tiles after it and an
 * optional footer row that reflects the data source's loading state. When a new paged list
 * arrives, the adapter subscribes to that list's FeedDataSource network states on the main thread,
 * stores the latest one in footerState and refreshes the whole list. Reading the last loaded item
 * tells the data source that the end was reached. The adapter observes the owner's lifecycle so
 * that its subscription is cleared on destroy, and it passes the same owner to each holder it
 * binds.
 */
package com.calbevel.ink.metro.module.topstories.ui

import io.reactivex.android.schedulers.AndroidSchedulers
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.calbevel.ink.metro.smh.R

import io.reactivex.disposables.CompositeDisposable

import uicomponents.model.ads.NewsFeedAd
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.NewsFeedItemModel

import unnamed.Logger
import unnamed.FeedDataSource
import unnamed.NetworkState
import unnamed.PagingAdapter
import unnamed.PagingList
import unnamed.TileType
import unnamed.needsFooter

/**
 * [PagingAdapter] for the news feed
 */
class NewsFeedAdapter(
    diffItemCallback: DiffUtil.ItemCallback<FeedItem>,
    private val pageTitle: String,
    private val lifecycleOwner: LifecycleOwner
) : PagingAdapter<FeedItem, RecyclerView.ViewHolder>(diffItemCallback),
    DefaultLifecycleObserver {

    /**
     * Latest network state from the current data source; it decides whether the extra footer row
     * exists and what that row shows.
     */
    private var footerState: NetworkState? = null
    /**
     * Holds at most the subscription to the current list's network states; it is cleared on every
     * list change and on lifecycle destroy.
     */
    private val disposables = CompositeDisposable()

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        disposables.clear()
    }

    /**
     * With 10 loaded items and a state that needs a footer the count is 11, and the footer sits at
     * position 10.
     */
    override fun getItemCount(): Int = super.getItemCount() + (if(shouldShowFooter()) 1 else 0)

    /**
     * Position 0 is checked first, so the top story uses the hero layout even when it is a
     * large-image tile.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> HOMEPAGE_TOP_STORY
            position >= super.getItemCount() -> HOMEPAGE_FOOTER
            // A null (not yet loaded) item has a null type, which is not equal to the ordinal, so
            // it is treated as a normal story.
            getItem(position)?.feedItemType != TileType.ONE_STORY_LARGE_IMAGE_STORY_TILE.ordinal -> HOMEPAGE_STORY_NORMAL_ITEM
            else -> HOMEPAGE_LARGE_IMAGE_STORY
        }
    }

    override fun onListChanged(li: PagingList<FeedItem>?) {
        super.onListChanged(li)

        // Dropping the old subscription first stops states from a previous data source from
        // changing the footer of the new list.
        disposables.clear()
        if (li != null) {
            // The cast throws if the list's data source is not a FeedDataSource.
            disposables.add(
                (li.dataSource as FeedDataSource)
                    .networkStates()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        this::onFooterStateEmitted,
                        this::logError
                    )
            )
        }
    }

    /**
     * This also runs when getItemViewType or bindItem reads the last position, so onEndReached can
     * be called several times for the same item.
     */
    override fun getItem(i: Int): FeedItem? {
        // reading the last loaded item tells the data source that the end was reached
        if (i + 1 == super.getItemCount()) {
            val li = currentList
            (li?.dataSource as FeedDataSource?)?.onEndReached()
        }

        return super.getItem(i)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // RecyclerView's default three-argument bind calls the two-argument one, so both branches
        // end in bindItem and payloads are never used for a partial update.
        if (payloads.isEmpty()) {
            // no partial bind, delegate to old bind
            super.onBindViewHolder(holder, position, payloads)
        } else {
            bindItem(holder, position, lifecycleOwner)
        }
    }

    private fun bindItem(holder: RecyclerView.ViewHolder, position: Int, lifecycleOwner: LifecycleOwner) {
        when (getItemViewType(position)) {
            HOMEPAGE_AD -> {
                val newsFeedAd = getItem(position) as NewsFeedAd
                (holder as NewsFeedAdViewHolder).bind(newsFeedAd, lifecycleOwner)
            }
            HOMEPAGE_FOOTER -> {
                // The local copy allows a smart cast; the footer only exists while footerState is
                // non-null and needs a footer.
                val state: NetworkState? = footerState
                if (state != null) (holder as ListFooterViewHolder).bind(state)
            }
            else -> {
                val feedItem = getItem(position) as NewsFeedItemModel
                (holder as NewsFeedViewHolder).bind(feedItem, pageTitle, lifecycleOwner)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // The top story and normal stories share NewsFeedViewHolder and differ only in layout; any
        // type not listed here, including the large-image type, gets the normal layout.
        return when (i) {
            HOMEPAGE_FOOTER -> {
                val view = inflater.inflate(R.layout.item_list_footer, parent, false) as ViewGroup

                ListFooterViewHolder(view)
            }
            HOMEPAGE_TOP_STORY -> {
                val view = inflater.inflate(R.layout.hero_item_news_feed, parent, false)

                NewsFeedViewHolder(view)
            }
            HOMEPAGE_AD -> {
                val view = inflater.inflate(R.layout.item_news_feed_ad, parent, false)

                NewsFeedAdViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.item_news_feed, parent, false)

                NewsFeedViewHolder(view)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The visited-state subscription lasts only while the row is attached, so rows off screen
        // stop listening.
        if (holder is NewsFeedViewHolder) holder.subscribeVisited()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is NewsFeedViewHolder) holder.clearSubscriptions()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder, position, lifecycleOwner)
    }

    private fun shouldShowFooter(): Boolean {
        // No footer is shown while the list is empty, even when the state asks for one.
        return super.getItemCount() != 0 &&
                footerState != null &&
                footerState!!.needsFooter()
    }

    private fun updateFooter(footer: NetworkState) {
        footerState = footer
        // A full refresh is needed because the item count can change by one when the footer
        // appears or disappears.
        notifyDataSetChanged()
    }

    private fun onFooterStateEmitted(lk: NetworkState) {
        updateFooter(lk)
    }

    private fun logError(e: Throwable) {
        // Under RxJava an error ends the network-state stream, so the footer stops updating until
        // the next list change.
        Logger.d(e)
    }

    companion object {
        private const val HOMEPAGE_LARGE_IMAGE_STORY = 0
        private const val HOMEPAGE_AD = 1
        private const val HOMEPAGE_TOP_STORY = 2
        private const val HOMEPAGE_STORY_NORMAL_ITEM = 3
        private const val HOMEPAGE_FOOTER = 4
    }
}
