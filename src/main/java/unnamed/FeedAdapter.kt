/*
 * Supplies a RecyclerView with feed rows: it keeps the current FeedItem list in an
 * AsyncListDiffer, maps each item's feedItemType to a layout and a view holder class, and binds
 * the item model to that holder. Data enters through submitFeeds, and once the background diff
 * finishes, the differ's current list drives item count, view types and binding. Custom components
 * and custom native ads are bound once and then skipped, guarded by adapter-wide flags that
 * setBindFlags resets. updateCallbacks stores the enabled flag and callback those holders receive
 * and forces a full rebind, while attach, detach and recycle events are passed on to the holders
 * that handle them.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import uicomponents.common.dependencies.BaseAppInterface
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.homepage.ui.viewholder.RelatedArticleStoryViewHolder
import uicomponents.model.Asset
import uicomponents.model.feeditem.CustomComponentFeedItem
import uicomponents.model.feeditem.CustomNativeAdFeedItem
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.QuickNavigationFeedItem
import uicomponents.model.feeditem.StackedNewsFeedItemModel
import uicomponents.model.feeditem.CalbedexMeFeedItem
import uicomponents.model.feeditem.TodaysPaperFeedItem
import uicomponents.model.utils.StoryTileViewFactory

/**
 * The adapter manages the list of feed items and the population of their views.
 */
class FeedAdapter(
    diffItemCallback: DiffUtil.ItemCallback<FeedItem>,
    private val pageTitle: String,
    private val lifecycleOwner: LifecycleOwner,
    private val appInterface: BaseAppInterface,
    private val storyTileViewFactory: StoryTileViewFactory,
    private val livePostsCallback: (suspend (String) -> List<Asset>)?,
    private val storySetCallback: ((String) -> Unit)?,
    private val deviceInfo: DeviceInfo
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), LifecycleObserver {
    /**
     * Holds the list shown by the adapter; it diffs each submitted list off the main thread and
     * posts the resulting insert, remove, move and change notifications to this adapter, so
     * currentList is the only source for count, view type and item lookup.
     */
    private val differ = AsyncListDiffer(this, diffItemCallback)
    /**
     * Stays null until updateCallbacks is called, so a custom component or native ad bound before
     * that receives a null callback in onVisibilityChanged.
     */
    private var viewHolderCallback: ((Boolean) -> Unit)? =
        null
    /**
     * Always written together with customComponentsEnabled in updateCallbacks, so both kinds of
     * holder get the same enabled value.
     */
    private var customNativeAdsEnabled = false
    private var customComponentsEnabled = false
    /**
     * Adapter-wide rather than per item: once any custom component item is bound, binds of every
     * custom component item are skipped until setBindFlags(false).
     */
    private var customComponentBound = false
    private var customNativeAdBound = false

    /**
     * Reads the differ's current list, so the count changes only after an async diff from
     * submitFeeds has been applied, not when submitFeeds returns.
     */
    override fun getItemCount(): Int = differ.currentList.size

    /**
     * The returned type must equal a FeedItemType ordinal for onCreateViewHolder to pick the
     * matching holder; any other value falls to the default branch there.
     */
    override fun getItemViewType(position: Int): Int =
        getFeedItem(position).feedItemType

    /**
     * Both paths end in bindItem: an empty payload list goes through the base class, which calls
     * the two-argument onBindViewHolder below, and a non-empty list binds directly, so payload
     * contents never narrow what is rebound.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            // The base implementation forwards to onBindViewHolder(holder, position), which calls
            // bindItem.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Population for partial view
            bindItem(holder, position)
        }
    }

    /**
     * Picks the holder class from viewType; the layout resource comes from FeedItemType.layoutId
     * for every type, and most branches inflate it without attaching it to the parent, because
     * RecyclerView attaches item views itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Computed even for CALBEDEX_ME and the web view ad path, which do not use it.
        val layout = FeedItemType.layoutId(viewType)
        when (viewType) {
            // All of these single-story tile types share StackedNewsViewHolder and differ only in
            // the layout that layoutId returns for them.
            FeedItemType.ONE_STORY_MEDIUM_IMAGE_STORY_TILE.ordinal,FeedItemType.ONE_STORY_MEDIUM_IMAGE_STORY_28_TILE.ordinal,
            FeedItemType.ONE_STORY_LARGE_IMAGE_STORY_TILE.ordinal,FeedItemType.ONE_STORY_IMAGE_LEAD_STORY_20_TILE.ordinal,
            FeedItemType.ONE_STORY_IMAGE_LEAD_TEXT_CENTER_ALIGNED_STORY_TILE.ordinal,FeedItemType.ONE_STORY_SQUARE_IMAGE_LEAD_NO_WOFF_STORY_TILE.ordinal,
            FeedItemType.ONE_STORY_IMAGE_LEAD_NO_WOFF_STORY_TILE.ordinal,
                FeedItemType.ONE_STORY_IMAGE_LEAD_NO_WOFF_STORY_16_TILE.ordinal,
                FeedItemType.ONE_STORY_IMAGE_LEAD_NO_WOFF_NO_KICKER_STORY_TILE.ordinal,
                FeedItemType.ONE_STORY_IMAGE_LEAD_NO_WOFF_NO_KICKER_STORY_24_TILE.ordinal,
                FeedItemType.ONE_STORY_IMAGE_LEAD_NO_WOFF_NO_KICKER_STORY_16_TILE.ordinal,
                FeedItemType.BESPOKE_STORY_TILE.ordinal,FeedItemType.STAND_WOFF_STORY_TILE.ordinal,
                FeedItemType.STAND_NO_WOFF_STORY_TILE.ordinal,FeedItemType.LEAD_OPINION_STORY_TILE.ordinal,
                FeedItemType.ONE_STORY_STACKED_IMAGE_LEAD_HEADLINE_20_V2.ordinal,FeedItemType.ONE_STORY_STACKED_IMAGE_LEAD_NO_WOFF_HEADLINE_16_MEDIUM.ordinal,
                FeedItemType.ONE_STORY_HORIZONTAL_3_BY_2_IMAGE_RIGHT_NO_WOFF.ordinal,FeedItemType.LEAD_IMAGE_SMALL_STORY_TILE.ordinal,
            FeedItemType.PORTRAIT_IMAGE_LEAD_STORY_TILE_MEDIUM.ordinal,FeedItemType.PORTRAIT_IMAGE_LEAD_STORY_TILE_LARGE.ordinal,
            FeedItemType.SQUARE_IMAGE_LEAD_STORY_TILE_MEDIUM.ordinal-> {
                val view = layoutInflater.inflate(
                    layout,
                    parent,
                    false
                )
                return StackedNewsViewHolder(view, lifecycleOwner)
            }

            FeedItemType.LEAD_IMAGE_STACKED_STORY_TILE.ordinal -> {
                val view = layoutInflater.inflate(
                    layout,
                    parent,
                    false
                )
                return StackedNewsViewHolder(view, lifecycleOwner)
            }

            FeedItemType.RELATED_ARTICLE_STORY_TILE.ordinal,FeedItemType.RELATED_ARTICLE_STORY_TILE_BOTTOM_SPACING.ordinal ->{
                val view = layoutInflater.inflate(
                    layout,
                    parent,
                    false
                )
                return RelatedArticleStoryViewHolder(view, lifecycleOwner)
            }

            FeedItemType.LEAD_OPINION_STORY_TILE_AFR.ordinal,FeedItemType.STANDARD_OPINION_STORY_TILE.ordinal -> {
                val view = layoutInflater.inflate(
                    layout,
                    parent,
                    false
                )
                return StackedNewsViewHolder(view, lifecycleOwner)
            }
            FeedItemType.OPINION_WITH_KICKER_STORY_TILE.ordinal -> {
                val view = layoutInflater.inflate(
                    layout,
                    parent,
                    false
                )
                // Only the kicker opinion tile without an image uses StackedNewsFeedViewHolder;
                // the image variants below use StackedNewsViewHolder.
                return StackedNewsFeedViewHolder(view, lifecycleOwner)
            }
            FeedItemType.OPINION_WITH_KICKER_AND_IMAGE_STORY_TILE_MEDIUM.ordinal ,FeedItemType.OPINION_WITH_KICKER_AND_IMAGE_STORY_TILE_SMALL.ordinal-> {
                val view = layoutInflater.inflate(
                    layout,
                    parent,
                    false
                )
                return StackedNewsViewHolder(view, lifecycleOwner)
            }
            FeedItemType.STACKED_TILES.ordinal,FeedItemType.GRID_MEDIUM_TILES.ordinal,FeedItemType.GRID_SMALL_TILES.ordinal -> {
                val view = layoutInflater.inflate(
                    layout,
                    parent,
                    false
                )
                // Multi-story rows (stacked, grid, domain and carousel) use StackedNewsFeedHolder
                // with only the lifecycle owner passed by name.
                return StackedNewsFeedHolder(view, owner = lifecycleOwner)
            }
            FeedItemType.DOMAIN_MEDIUM_TILES.ordinal-> {
                val view = layoutInflater.inflate(
                    layout,
                    parent,
                    false
                )
                return StackedNewsFeedHolder(view, owner = lifecycleOwner)
            }
            FeedItemType.DOMAIN_SMALL_TILES.ordinal-> {
                val view = layoutInflater.inflate(
                    layout,
                    parent,
                    false
                )
                return StackedNewsFeedHolder(view, owner = lifecycleOwner)
            }
            FeedItemType.STACKED_OPINION_TILES.ordinal -> {
                val view = layoutInflater.inflate(
                    layout,
                    parent,
                    false
                )
                // Differs from the other StackedNewsFeedHolder branches only by passing true as
                // the second constructor argument.
                return StackedNewsFeedHolder(view, true, lifecycleOwner)
            }
            FeedItemType.FOUR_LEAD_LARGE_STACKED.ordinal -> {
                val view = layoutInflater.inflate(
                    layout,
                    parent,
                    false
                )
                // The only holder created without the lifecycle owner.
                return StackedNewsViewHolder2(view)
            }
            FeedItemType.CAROUSEL_STORY_TILE.ordinal -> {
                val view = layoutInflater.inflate(
                    layout,
                    parent,
                    false
                )
                return StackedNewsFeedHolder(view, owner = lifecycleOwner)
            }
            FeedItemType.SECTION_HEADER_STRONG.ordinal , FeedItemType.SECTION_HEADER_DEFAULT.ordinal-> {
                val view = layoutInflater.inflate(
                    layout,
                    parent,
                    false
                )
                return SectionHeaderViewHolder(view)
            }

            FeedItemType.SECTION_HEADER_TAKEOVER.ordinal-> {
                val view = layoutInflater.inflate(
                    layout,
                    parent,
                    false
                )
                return SectionHeaderViewHolder(view)
            }

            FeedItemType.STANDARD_WITHOUT_IMAGE_STORY_TILE.ordinal -> {
                val view = layoutInflater.inflate(
                    layout,
                    parent,
                    false
                )
                return StackedNewsFeedItemViewHolder(view, lifecycleOwner)
            }
            FeedItemType.LEAD_IMAGE_LARGE_STORY_TILE.ordinal,FeedItemType.LEAD_IMAGE_MEDIUM_STORY_TILE.ordinal-> {
                val view = layoutInflater.inflate(
                    layout,
                    parent,
                    false
                )
                return StackedNewsViewHolder(view, lifecycleOwner)
            }

            FeedItemType.STANDARD_STORY_TILE_MEDIUM.ordinal,FeedItemType.STANDARD_STORY_TILE_SMALL.ordinal-> {
                val view = layoutInflater.inflate(
                    layout,
                    parent,
                    false
                )
                return StackedNewsViewHolder(view, lifecycleOwner)
            }
            FeedItemType.COLUMN_STORY_TILE.ordinal-> {
                val view = layoutInflater.inflate(
                    layout,
                    parent,
                    false
                )
                return StackedNewsViewHolder(view, lifecycleOwner)
            }
            FeedItemType.STANDARD_ADS.ordinal-> {

                // The factory registry can return null, and so can createRow, so this value is
                // null whenever no row factory is available.
                val webViewAdRow =
                    WebViewAdRowFactories.get()
                        ?.createRow(parent, lifecycleOwner)
                // Reads a boolean resource that varies by configuration, so the choice below is
                // made per parent context when the holder is created.
                val isTablet =
                    parent.context.resources.getBoolean(R.bool.medium_breakpoint)
                // The web view ad row is used only on non-tablet configurations with a row
                // available; for example, on a tablet, or with no registered factory, the inflated
                // layout and StackedNewsFeedViewHolder3 are used instead.
                if (webViewAdRow != null && !isTablet) {
                    return WebViewAdViewHolder(parent, lifecycleOwner, webViewAdRow)
                } else {
                    val view = layoutInflater.inflate(
                        layout,
                        parent,
                        false
                    )
                    return StackedNewsFeedViewHolder3(view, lifecycleOwner)
                }

            }
            FeedItemType.QUICK_NAVIGATION.ordinal -> {
                val view = layoutInflater.inflate(
                    layout,
                    parent,
                    false
                )
                // Quick navigation, custom component widgets and today's paper holders receive the
                // app interface instead of the lifecycle owner.
                return QuickNavigationViewHolder(view, appInterface)
            }
            FeedItemType.MEDAL_TALLY.ordinal,FeedItemType.SPORTS_WIDGET.ordinal,
            FeedItemType.DOMAIN_DREAM_WIDGET.ordinal,FeedItemType.ELECTION_WIDGET.ordinal-> {
                val view = layoutInflater.inflate(
                    layout,
                    parent,
                    false
                )
                // Four widget view types share CustomComponentViewHolder; onViewRecycled releases
                // these holders when RecyclerView recycles them.
                return CustomComponentViewHolder(view, appInterface)
            }

            FeedItemType.TODAYS_PAPER.ordinal -> {
                val view = layoutInflater.inflate(
                    layout,
                    parent,
                    false
                )
                return TodaysPaperViewHolder(view, appInterface)
            }
            FeedItemType.CUSTOM_NATIVE_ADS.ordinal -> {
                val view = layoutInflater.inflate(
                    layout,
                    parent,
                    false
                )
                return CustomNativeAdViewHolder(view, deviceInfo)
            }

            FeedItemType.CALBEDEX_ME.ordinal -> {
                val context = layoutInflater.context

                // This view is built by the story tile factory from the inflater's context instead
                // of being inflated from a layout, and the same factory is also given to the
                // holder.
                return CalbedexMeViewHolder(storyTileViewFactory.createView(context), storyTileViewFactory)
            }

            FeedItemType.STACKED_IMAGE_LEAD_WITH_WOFF_STORY_TILE.ordinal,FeedItemType.STACKED_IMAGE_LEAD_WITH_WOFF_STORY_TILE_28SP.ordinal-> {
                val view = layoutInflater.inflate(
                    layout,
                    parent,
                    false
                )
                return StackedNewsViewHolder(view, lifecycleOwner)
            }

            FeedItemType.LIVE_POSTS_STORY_TILE.ordinal -> {
                val view = layoutInflater.inflate(
                    layout,
                    parent,
                    false
                )
                // The live posts callback may be null; it is passed to the holder as it is.
                return StackedNewsFeedViewHolder2(view, lifecycleOwner,livePostsCallback)
            }

            FeedItemType.LEAD_TEXT_STORY_TILE_SMALL.ordinal -> {
                val view = layoutInflater.inflate(
                    layout,
                    parent,
                    false
                )
                return StackedNewsViewHolder(view, lifecycleOwner)
            }
            FeedItemType.STORY_SET_3_COLLECTION_FIRST.ordinal, FeedItemType.STORY_SET_3_COLLECTION_SECOND.ordinal -> {
                val view = layoutInflater.inflate(
                    layout,
                    parent,
                    false
                )
                // The story set callback may be null and is passed on as it is, for both
                // collection positions.
                return StorySetViewHolder(view, storySetCallback)
            }
            else -> {
                // Any view type not listed above, including values that are not FeedItemType
                // ordinals, gets StackedNewsViewHolder with the inflated layout for that type.
                val view = layoutInflater.inflate(
                    layout,
                    parent,
                    false
                )
                return StackedNewsViewHolder(view, lifecycleOwner)
            }
        }
    }

    /**
     * onAttached runs after the base call, and holders that are not BaseFeedViewHolder are skipped
     * by the safe cast.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? BaseFeedViewHolder<*>)?.onAttached()
    }

    /**
     * The mirror of attach: onDetached runs before the base call, while the view is still
     * attached.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as? BaseFeedViewHolder<*>)?.onDetached()
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Only CustomComponentViewHolder gets release; other holders are recycled without extra
     * cleanup.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is CustomComponentViewHolder)
            holder.release()
    }

    /**
     * Bind views
     */
    private fun bindItem(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Chooses the binding by the item's model class, not by view type, and items of any other
        // model class are left unbound; every branch assumes the holder made for this view type is
        // a BaseFeedViewHolder.
        val feedItem = getFeedItem(position)
        if (feedItem is StackedNewsFeedItemModel) {
            // Unchecked cast: it relies on onCreateViewHolder having built a BaseFeedViewHolder
            // for the view type this item reports.
            val stackedNewsFeedHolder: BaseFeedViewHolder<FeedItem> =
                holder as BaseFeedViewHolder<FeedItem>
            stackedNewsFeedHolder.bind(feedItem, pageTitle)

        } else if(feedItem is QuickNavigationFeedItem) {
            val stackedNewsFeedHolder: BaseFeedViewHolder<FeedItem> =
                holder as BaseFeedViewHolder<FeedItem>
            stackedNewsFeedHolder.bind(feedItem, pageTitle)

        } else if(feedItem is CustomComponentFeedItem) {
            val customComponentHolder: BaseFeedViewHolder<FeedItem> =
                holder as BaseFeedViewHolder<FeedItem>
            // Binds only while the shared flag is false, so later rebinds from scrolling or
            // notifyDataSetChanged leave an already bound custom component holder untouched.
            if (!customComponentBound) {
                customComponentHolder.bind(feedItem, pageTitle)
                // Passes the current enabled flag and callback, which are the values set by the
                // most recent updateCallbacks call or the initial false and null.
                customComponentHolder.onVisibilityChanged(
                    customComponentsEnabled,
                    viewHolderCallback
                )
                // Set after the first bind, so with two custom component items in the list, only
                // the one bound first is bound and given visibility.
                customComponentBound = true
            }
        } else if (feedItem is TodaysPaperFeedItem) {
            val todaysPaperFeedHolder: BaseFeedViewHolder<FeedItem> =
                holder as BaseFeedViewHolder<FeedItem>
            todaysPaperFeedHolder.bind(feedItem, pageTitle)
        }else if (feedItem is CalbedexMeFeedItem) {
            val calbedexMeHolder: BaseFeedViewHolder<FeedItem> =
                holder as BaseFeedViewHolder<FeedItem>
            calbedexMeHolder.bind(feedItem, pageTitle)
        }
        else if (feedItem is CustomNativeAdFeedItem) {
            val customNativeAdHolder: BaseFeedViewHolder<FeedItem> =
                holder as BaseFeedViewHolder<FeedItem>
            // Same one-time rule as for custom components, using its own flag, so either kind can
            // be reset without the other only if the flags are written directly; setBindFlags
            // always sets both.
            if (!customNativeAdBound) {
                customNativeAdHolder.bind(feedItem, pageTitle)
                customNativeAdHolder.onVisibilityChanged(
                    customNativeAdsEnabled,
                    viewHolderCallback
                )
                // Blocks later binds of any custom native ad item until setBindFlags(false) clears
                // the flag.
                customNativeAdBound = true
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException when position is outside the differ's current list.
     */
    private fun getFeedItem(position: Int): FeedItem = differ.currentList[position]

    /**
     * Sets whether custom components and custom native ads count as already bound
     */
    fun setBindFlags(isBound: Boolean) {
        // Writing false lets the next bind of each custom item run again; writing true suppresses
        // those binds without binding anything.
        customComponentBound = isBound
        customNativeAdBound = isBound
    }

    /**
     * Updates the visibility flag and callback handed to custom components and native ads, then rebinds all items
     */
    fun updateCallbacks(
        customComponentsEnabled: Boolean,
        viewHolderCallback: ((Boolean) -> Unit)?
    ) {
        // To make these new values reach custom component and native ad holders that are already
        // bound, call setBindFlags(false) before this method, or the guarded branches in bindItem
        // skip them.
        this.customComponentsEnabled = customComponentsEnabled
        this.viewHolderCallback = viewHolderCallback
        // The native ads flag mirrors the custom components argument; there is no separate
        // parameter for it.
        this.customNativeAdsEnabled =customComponentsEnabled
        // Rebinds every visible item with no diff, which is how the new flag and callback reach
        // the guarded holders.
        this.notifyDataSetChanged()
    }

    /**
     * The differ compares against the current list in the background and applies the changes
     * later; the submitted list should not be changed afterwards, and submitting the same list
     * instance again is ignored.
     */
    fun submitFeeds(items: List<FeedItem>){
        differ.submitList(items)
    }

    /**
     * Full bind path; the base onBindViewHolder with empty payloads also arrives here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
