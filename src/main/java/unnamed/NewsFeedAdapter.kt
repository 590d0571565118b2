/*
 * Shows a paged news feed in a RecyclerView: a header at position 0, then stories, domain items
 * and ads, then an optional load-state footer after the paged items. getItemViewType picks a view
 * type from the position and the item's class, onCreateViewHolder builds the matching holder, and
 * bindItem casts both back before binding. WebView ad holders are tracked through weak references.
 * When the lifecycle owner is destroyed they are paused, drained from the pool and kept out of it
 * from then on. A refresh asked for with requestRefresh starts on the next full bind, and
 * setLoadState drives the footer and cancels a pending refresh on success.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.calbevel.ink.metro.module.ads.WebViewAdConfig

import io.reactivex.disposables.CompositeDisposable

import java.lang.ref.WeakReference

import uicomponents.model.feeditem.AdFeedItem
import uicomponents.model.feeditem.DomainFeedItem
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.NewsFeedItemModel

/**
 * Adds itself as an observer of lifecycleOwner in init, so onDestroy runs when that owner is
 * destroyed.
 */
class NewsFeedAdapter(
	diffItemCallback: DiffUtil.ItemCallback<FeedItem>,
	private val pageTitle: String,
	private val lifecycleOwner: LifecycleOwner,
	private val itemClickListener: Function1<String?, Unit>? = null,
	private val webViewAdConfig: WebViewAdConfig? = null,
) : PagingDataAdapter<FeedItem, RecyclerView.ViewHolder>(diffItemCallback), DefaultLifecycleObserver {
	companion object {
		private const val TYPE_LARGE_IMAGE_STORY = 0
		private const val TYPE_ADVERT = 1
		private const val TYPE_HEADER = 2
		private const val TYPE_NORMAL = 3
		private const val TYPE_FOOTER = 4
		private const val TYPE_DOMAIN_ITEM = 5
	}

	/**
	 * Disposed in onDestroy; after that, a CompositeDisposable disposes anything added to it
	 * straight away.
	 */
	private val resourceHolder = CompositeDisposable()

	/**
	 * Set by requestRefresh and cleared by refreshIfPending or by a SuccessState passed to
	 * setLoadState.
	 */
	private var shouldRefresh = false

	/**
	 * Null until setLoadState is first called; while null, no footer row is counted.
	 */
	private var loadState: PageLoadState? = null

	/**
	 * Weak references keep this list from holding collected holders alive; dead entries are pruned
	 * each time a new WebView holder is created.
	 */
	private val webViewHolders = mutableListOf<WeakReference<NewsFeedWebViewAdViewHolder>>()

	// View type reserved for WebView ads; taken from a shared counter so each adapter gets its own.
	private val webViewAdType: Int? = when {
		// Only set when a config exists and is enabled; every ad item then gets this type instead
		// of TYPE_ADVERT.
		webViewAdConfig != null && webViewAdConfig.isEnabled -> WebViewAdIds.counter().andDecrement
		else -> null
	}

	/**
	 * Captured on attach; if the adapter is never attached, it stays null and onDestroy skips
	 * draining the pool.
	 */
	private var recycledViewPool: RecyclerView.RecycledViewPool? = null

	init {
		lifecycleOwner.lifecycle.addObserver(this)
	}

	fun requestRefresh() {
		shouldRefresh = true
	}

	/**
	 * The load-more error was dismissed without a retry: the failed page is asked for again.
	 */
	fun onLoadMoreErrorDismissed() {
		retry()
	}

	/**
	 * Holder and item are both cast according to the view type, so every branch must match what
	 * getItemViewType and onCreateViewHolder produce, or a ClassCastException is thrown.
	 */
	private fun bindItem(holder: RecyclerView.ViewHolder, position: Int, lifecycleOwner: LifecycleOwner) {
		when {
			webViewAdType != null && getItemViewType(position) == webViewAdType -> {
				val adItem = getItem(position) as AdFeedItem
				(holder as NewsFeedWebViewAdViewHolder).bindAd(adItem.adItem)
			}
			else -> when (getItemViewType(position)) {
				TYPE_ADVERT -> {
					val adItem = getItem(position) as AdFeedItem
					when (holder) {
						is NewsFeedWebViewAdViewHolder -> {
							holder.bindAd(adItem.adItem)
						}
						else -> {
							val analyticFeedItem = holder as NewsFeedAdViewHolder
							analyticFeedItem.bind(adItem.adItem, lifecycleOwner)
						}
					}
				}
				TYPE_FOOTER -> {
					// The footer row is only counted when a load state exists, so this null check
					// only guards the cast and bind.
					loadState?.let { state ->
						val listFooterViewHolder = holder as ListFooterViewHolder
						listFooterViewHolder.bind(state)
					}
				}
				TYPE_DOMAIN_ITEM -> {
					val domainItem = getItem(position) as DomainFeedItem
					val feedItemViewHolder = holder as FeedItemViewHolder
					feedItemViewHolder.bind(domainItem, itemClickListener)
				}
				else -> {
					// Covers the header, large-image and normal types, which all use
					// BylineViewHolder; position 0 is always a header, so the item there must be a
					// NewsFeedItemModel.
					val newsFeedItemModel = getItem(position) as NewsFeedItemModel
					val bylineViewHolder = holder as BylineViewHolder
					bylineViewHolder.bind(
						newsFeedItemModel,
						pageTitle,
						lifecycleOwner,
					)
				}
			}
		}
	}

	override fun onCreate(owner: LifecycleOwner) {}

	override fun getItemCount(): Int {
		// Example: with 20 paged items and a visible footer state, the count is 21 and position 20
		// is the footer.
		var listCount: Int = super.getItemCount()
		if (shouldShowFooter()) {
			listCount++
		}
		return listCount
	}

	override fun getItemViewType(position: Int): Int {
		return when {
			// The header type wins at position 0 whatever item sits there.
			position == 0 -> TYPE_HEADER
			position < super.getItemCount() -> when {
				getItem(position) is AdFeedItem -> webViewAdType ?: TYPE_ADVERT
				getItem(position) is DomainFeedItem -> TYPE_DOMAIN_ITEM
				else -> when (getItem(position)?.feedItemType) {
					// feedItemType is compared with the enum's ordinal, so it holds that integer.
					FeedItemType.ONE_STORY_LARGE_IMAGE_STORY_TILE.ordinal -> TYPE_LARGE_IMAGE_STORY
					else -> TYPE_NORMAL
				}
			}
			else -> TYPE_FOOTER
		}
	}

	override fun onResume(owner: LifecycleOwner) {}

	override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
		super.onAttachedToRecyclerView(recyclerView)
		recycledViewPool = recyclerView.getRecycledViewPool()
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
		when {
			// Empty payloads go through super, which calls the two-argument overload and can start
			// a pending refresh; partial updates bind directly and never trigger it.
			payloads.isEmpty() -> super.onBindViewHolder(holder, position, payloads)
			else -> bindItem(holder, position, lifecycleOwner)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when {
			webViewAdType != null && viewType == webViewAdType -> {
				val adConfig = requireNotNull(webViewAdConfig) { "WebView ad type requires a config" }
				val webViewAdHolder = NewsFeedWebViewAdViewHolder(parent, adConfig, lifecycleOwner)
				// Collected holders are dropped before the new one is added, so the list does not
				// keep growing with dead entries.
				webViewHolders.removeAll {
					it.get() == null
				}
				webViewHolders.add(WeakReference(webViewAdHolder))
				webViewAdHolder
			}
			else -> {
				val inflater = LayoutInflater.from(parent.context)
				when (viewType) {
					TYPE_ADVERT -> {
						val adConfig = webViewAdConfig
						when {
							adConfig != null && adConfig.isEnabled -> {
								NewsFeedWebViewAdViewHolder(parent, adConfig, lifecycleOwner)
							}
							else -> NewsFeedAdViewHolder(inflater.inflate(LayoutIds2.item_news_feed_ad, parent, false))
						}
					}
					TYPE_HEADER -> {
						BylineViewHolder(inflater.inflate(LayoutIds2.hero_item_news_feed, parent, false))
					}
					TYPE_FOOTER -> {
						ListFooterViewHolder(ListFooterBinding.inflate(inflater, parent, false))
					}
					TYPE_DOMAIN_ITEM -> {
						FeedItemViewHolder(inflater.inflate(LayoutIds2.index_domain_dream_home, parent, false))
					}
					else -> {
						BylineViewHolder(inflater.inflate(LayoutIds2.item_news_feed, parent, false))
					}
				}
			}
		}
	}

	override fun onDestroy(owner: LifecycleOwner) {
		// Each holder still reachable is paused before the list is emptied.
		webViewHolders.mapNotNull {
			it.get()
		}.forEach {
			it.pause()
		}
		webViewHolders.clear()
		webViewAdType?.let { type ->
			recycledViewPool?.run {
				// Drain the WebView ads already pooled, then stop pooling them.
				while (getRecycledViewCount(type) > 0) {
					val recycledView = getRecycledView(type) ?: break
					(recycledView as? NewsFeedWebViewAdViewHolder)?.pause()
				}
				// A maximum of zero makes the pool discard any WebView ad holder recycled after
				// this point.
				setMaxRecycledViews(type, 0)
			}
		}
		resourceHolder.dispose()
	}

	override fun onStart(owner: LifecycleOwner) {}

	override fun onStop(owner: LifecycleOwner) {}

	override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
		super.onViewAttachedToWindow(holder)
		// Visibility collection and WebView playback follow attachment: they are started or
		// resumed on attach and cancelled or disabled on detach.
		when (holder) {
			is BylineViewHolder -> {
				holder.startVisibilityCollection()
			}
			is NewsFeedWebViewAdViewHolder -> {
				holder.resume()
			}
		}
	}

	override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
		super.onViewDetachedFromWindow(holder)
		when (holder) {
			is BylineViewHolder -> {
				holder.cancelVisibilityCollection()
			}
			is NewsFeedWebViewAdViewHolder -> {
				holder.disablePlayback()
			}
		}
	}

	override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
		super.onViewRecycled(holder)
		// Recycling frees per-item state: FeedItemViewHolder is cleared and the WebView holder is
		// released.
		when (holder) {
			is FeedItemViewHolder -> {
				holder.clear()
			}
			is NewsFeedWebViewAdViewHolder -> {
				holder.release()
			}
		}
	}

	override fun onPause(owner: LifecycleOwner) {}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// shouldRefresh is cleared when the refresh is started, so later binds do not call refresh
		// again.
		refreshIfPending()
		bindItem(holder, position, lifecycleOwner)
	}

	private fun shouldShowFooter(): Boolean {
		return when {
			// With no paged items, the footer stays hidden whatever the load state says.
			super.getItemCount() != 0 -> loadState?.let(FooterVisibility::isVisible) == true
			else -> false
		}
	}

	private fun refreshIfPending() {
		if (shouldRefresh) {
			shouldRefresh = false
			// PagingDataAdapter.refresh asks the paging source to load again from scratch.
			refresh()
		}
	}

	fun setLoadState(loadState: PageLoadState) {
		this.loadState = loadState
		if (loadState is PageLoadState.SuccessState) {
			// A successful load drops any refresh that is still waiting for a bind.
			shouldRefresh = false
		}
		// Every row is rebound, since the footer row may appear, disappear or change state.
		notifyDataSetChanged()
	}
}
