/*
 * Shows a homepage feed in a RecyclerView. Submitted lists go through an AsyncListDiffer, which
 * compares them with the current list off the main thread and then notifies this adapter. Each
 * item's feedItemType serves as its view type; onCreateViewHolder turns that into a layout through
 * StoryTileType.getLayoutId and picks one of four holder classes by comparing it with
 * StoryTileType ordinals. Binding casts the item to NewsFeedItemModel and the holder to
 * BaseViewHolder, then calls prepare with the content id before bind. The adapter observes the
 * given lifecycle from construction and clears its CompositeDisposable on ON_DESTROY.
 */
package au.com.obvelix.metro.android.uicomponents.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import au.com.obvelix.metro.android.uicomponents.dependencies.BaseAppInterface
import au.com.obvelix.metro.android.uicomponents.model.FeedItem
import au.com.obvelix.metro.android.uicomponents.model.NewsFeedItemModel
import au.com.obvelix.metro.android.uicomponents.model.StoryTileType
import au.com.obvelix.metro.android.uicomponents.ui.viewholder.BaseViewHolder
import au.com.obvelix.metro.android.uicomponents.ui.viewholder.DefaultStoryViewHolder
import au.com.obvelix.metro.android.uicomponents.ui.viewholder.SectionHeaderViewHolder
import au.com.obvelix.metro.android.uicomponents.ui.viewholder.SimpleStoryViewHolder
import au.com.obvelix.metro.android.uicomponents.ui.viewholder.StackedStoryViewHolder
import io.reactivex.disposables.CompositeDisposable

/**
 * Homepage adapter responsible for displaying the various story types in the RecyclerView.
 * @param diffItemCallback The item callback used to perform calculations for async list differentiation
 * @param pageTitle String representation of the page title that is being displayed
 * @param lifecycleOwner LifecycleOwner this adapter observes (disposables are cleared on destroy)
 * @param appInterface The BaseAppInterface implementation passed to the story view holders
 */
internal class HomepageAdapter(
    diffItemCallback: DiffUtil.ItemCallback<FeedItem>,
    private val pageTitle: String,
    private val lifecycleOwner: LifecycleOwner,
    private val appInterface: BaseAppInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), LifecycleObserver{

    private val disposables = CompositeDisposable()

    /**
     * The differ owns the displayed list and sends the insert, remove, move and change
     * notifications to this adapter. getItemCount and getItem read its currentList, so they
     * reflect the last diff that was applied, not a list still being compared.
     */
    private val diffUtil = AsyncListDiffer(
        this,
        diffItemCallback
    )

    init {
        // Registering in init means destroy runs on ON_DESTROY for as long as the lifecycle holds
        // this observer.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun getItemCount(): Int = diffUtil.currentList.size

    /**
     * Any FeedItem that is not a NewsFeedItemModel throws ClassCastException here. feedItemType
     * must equal a StoryTileType ordinal for onCreateViewHolder to pick a matching holder;
     * otherwise it falls through to SimpleStoryViewHolder.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).run { (this as NewsFeedItemModel).feedItemType }

    private fun getItem(position: Int): FeedItem = diffUtil.currentList[position]

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy(){
        disposables.clear()
    }

    fun submitList(feeds: List<FeedItem>) {
        // Returns at once and the list appears only after the diff finishes. If another list is
        // submitted before then, AsyncListDiffer drops the earlier result.
        diffUtil.submitList(feeds)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The base implementation forwards empty payloads to the two-argument onBindViewHolder.
        // Non-empty payloads are not inspected either, so both branches end in a full
        // bindFeedViewHolder.
        if(payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            bindFeedViewHolder(holder, position, lifecycleOwner)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Every branch below inflates the same layout id, so the layout depends only on the view
        // type and the branch decides only the holder class.
        val layoutId = StoryTileType.getLayoutId(viewType)
        return when {
            // These are enum ordinals, so reordering StoryTileType changes which feedItemType
            // values select DefaultStoryViewHolder.
            viewType == StoryTileType.ONE_STORY_MEDIUM_IMAGE_STORY_TILE.ordinal ||
                    viewType == StoryTileType.ONE_STORY_MEDIUM_IMAGE_STORY_28_TILE.ordinal ||
                    viewType == StoryTileType.ONE_STORY_LARGE_IMAGE_STORY_TILE.ordinal ||
                    viewType == StoryTileType.ONE_STORY_IMAGE_LEAD_STORY_20_TILE.ordinal ||
                    viewType == StoryTileType.ONE_STORY_IMAGE_LEAD_TEXT_CENTER_ALIGNED_STORY_TILE.ordinal ||
                    viewType == StoryTileType.ONE_STORY_IMAGE_LEAD_NO_WOFF_STORY_TILE.ordinal ||
                    viewType == StoryTileType.ONE_STORY_IMAGE_LEAD_NO_WOFF_STORY_16_TILE.ordinal ||
                    viewType == StoryTileType.ONE_STORY_IMAGE_LEAD_NO_WOFF_NO_KICKER_STORY_TILE.ordinal ||
                    viewType == StoryTileType.ONE_STORY_IMAGE_LEAD_NO_WOFF_NO_KICKER_STORY_24_TILE.ordinal ||
                    viewType == StoryTileType.ONE_STORY_IMAGE_LEAD_NO_WOFF_NO_KICKER_STORY_16_TILE.ordinal ||
                    viewType == StoryTileType.LEAD_OPINION_STORY_TILE.ordinal ||
                    viewType == StoryTileType.BESPOKE_STORY_TILE.ordinal ||
                    viewType == StoryTileType.STAND_WOFF_STORY_TILE.ordinal ||
                    viewType == StoryTileType.STAND_NO_WOFF_STORY_TILE.ordinal ||
                    viewType == StoryTileType.LEAD_OPINION_STORY_TILE.ordinal
            -> {
                val view = inflater.inflate(layoutId, parent, false)
                DefaultStoryViewHolder(view, appInterface)
            }
            // Stacked and both grid tile types share one holder class. The holder receives a view
            // inflated from its own layout.
            viewType == StoryTileType.STACKED_TILES.ordinal ||
                    viewType == StoryTileType.GRID_MEDIUM_TILES.ordinal || viewType == StoryTileType.GRID_SMALL_TILES.ordinal -> {
                val view = inflater.inflate(layoutId, parent, false)
                StackedStoryViewHolder(view, appInterface)
            }
            viewType == StoryTileType.STACKED_OPINION_TILES.ordinal -> {
                val view = inflater.inflate(layoutId, parent, false)
                // Same holder as the stacked tiles, with isOpinion set to true.
                StackedStoryViewHolder(view, appInterface, isOpinion = true)
            }
            viewType == StoryTileType.SECTION_HEADER_STRONG.ordinal || viewType == StoryTileType.SECTION_HEADER_DEFAULT.ordinal -> {
                val view = inflater.inflate(layoutId, parent, false)
                // Section headers are the only holders built without appInterface.
                SectionHeaderViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(layoutId, parent, false)
                // Any view type not listed above, including unknown values, gets the simple story
                // holder.
                SimpleStoryViewHolder(view, appInterface)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Every BaseViewHolder is told when it is attached.
        if (holder is BaseViewHolder) holder.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Only SimpleStoryViewHolder receives the detach callback; other holders get no call here.
        if (holder is SimpleStoryViewHolder) holder.onDetached()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindFeedViewHolder(holder, position, lifecycleOwner)
    }

    private fun bindFeedViewHolder(holder: RecyclerView.ViewHolder, position: Int, lifecycleOwner: LifecycleOwner){
        // The labels feedItem@ and this@feedItem separate the item receiver from the holder
        // receiver inside the nested run.
        getItem(position).run feedItem@{
            this as NewsFeedItemModel
            (holder as BaseViewHolder).run {
                // prepare receives the story's content id before bind is given the item, the page
                // title and the adapter's lifecycle owner.
                prepare(this@feedItem.content().metadata().id())
                bind(this@feedItem, pageTitle, lifecycleOwner)
            }
        }
    }
}
