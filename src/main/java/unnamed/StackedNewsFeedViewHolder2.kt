/*
 * Binds a stacked news card in a RecyclerView: a header taken from the item's first feed entry,
 * plus a list of latest posts fetched through a suspend callback. bindItem fills the header views
 * and stores the visited stream, then loadLatestPosts starts a coroutine on the lifecycle owner's
 * scope. Post rows are inflated only if the holder still shows the item that was requested.
 * onStart subscribes to the visited stream to recolor the headline, so a bind that sets that
 * stream must come first; onStop and the owner's ON_DESTROY clear the subscription. Card and row
 * clicks both go through the companion functions to handleArticleClick.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Hours
import java.util.TimeZone
import uicomponents.homepage.ui.views.KickerView
import uicomponents.model.Asset
import uicomponents.model.DividerType
import uicomponents.model.SignifierType
import uicomponents.model.extensions.appendParameter
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.feeditem.StackedNewsFeedItemModel
import uicomponents.model.utils.KTruss

@Suppress("unused")
class StackedNewsFeedViewHolder2(
    itemView: View,
    private val lifecycleOwner: LifecycleOwner,
    private val onPostsLoaded: (suspend (pageId: String) -> List<Asset>)?
) : BaseFeedViewHolder<FeedItem>(itemView) {
    /**
     * Each view is looked up once per holder on first use and then reused when a recycled holder
     * is bound to another item.
     */
    private val kickerView: KickerView by lazy { itemView.findKickerView() }
    private val headlineView: TextView by lazy { itemView.findHeadlineView() }
    private val woffView: TextView by lazy { itemView.findWoffView() }
    private val latestPostsLabel: TextView by lazy { itemView.findLatestPostsLabel() }
    private val latestPostsContainer: LinearLayout by lazy { itemView.findLatestPostsContainer() }
    private val lastModifiedView: TextView by lazy { itemView.findLastModifiedView() }
    /**
     * Assigned only when the item carries homepage info, and read by onStart.
     */
    private lateinit var visitedObservable: Observable<Boolean>
    /**
     * clear() rather than dispose() keeps the container usable, so onStart can add a new
     * subscription after an onStop.
     */
    private val disposables = CompositeDisposable()
    private var latestPosts: List<Asset> = emptyList()
    /**
     * Id of the item this holder currently shows; it is compared when posts arrive so that results
     * for an earlier item are dropped.
     */
    private var boundPostsId: String? = null

    /**
     * The adapter must route only StackedNewsFeedItemModel items here, or the cast throws
     * ClassCastException.
     */
    override fun bind(item: FeedItem, pageTitle: String) {
        bindItem(item as StackedNewsFeedItemModel, pageTitle)
    }

    override fun onStart() {
        // The visited flag is read on the io scheduler and the headline color is applied on the
        // main thread.
        disposables.add(visitedObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                updateHeadlineColor(it)
            })
    }

    override fun onStop() {
        disposables.clear()
    }

    /**
     * Clears subscriptions when the owner is destroyed, even if onStop was not reached.
     */
    private val destroyObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_DESTROY -> disposables.clear()
            else -> Unit
        }
    }

    fun bindItem(item: StackedNewsFeedItemModel, pageTitle: String) {

        lifecycleOwner.lifecycle.addObserver(destroyObserver)

        val newsFeedItem = item.firstFeedItem
        // Tiles that are not ArticleLayout fall back to BLANK, which then supplies the font,
        // gravity and woff flag used below.
        val feedItemType = (newsFeedItem.tile as? ArticleLayout)?.type
            ?: FeedItemType.BLANK
        val homepageItemInfo = newsFeedItem.itemInfo as? ItemInfo.HomepageItemInfo
        val dividerType = newsFeedItem.tile?.dividerType ?: DividerType.NONE

        // The divider type is stored on the view tag, and it is NONE when the tile has none.
        itemView.tag = dividerType

        // When itemInfo is not HomepageItemInfo, the header views keep whatever an earlier bind
        // set.
        homepageItemInfo?.run {
            visitedObservable = visited
            kickerView.bindKicker(labelSignifier)

            headlineView.text = newsFeedItem.headline
            headlineView.isVisible = newsFeedItem.headline.isNotEmpty()
            headlineView.typeface =
                ResourcesCompat.getFont(headlineView.context, feedItemType.fontId)
            headlineView.gravity = feedItemType.gravity

            woffView.text = woff
            // The woff line shows only when it is non-blank and the layout type allows it.
            woffView.isVisible = woff.isNullOrBlank().not() && feedItemType.showWoff
            woffView.gravity = feedItemType.gravity

            itemView.setOnClickListener { onCardClicked(newsFeedItem, pageTitle, this@StackedNewsFeedViewHolder2, it) }

            val lastModifiedDateTime = DateFormatting.formatLastUpdatedOrDate(itemView.context,
                newsFeedItem.lastModifiedDateTime)
            // The prefixed label is set even when the view is hidden because the formatted date is
            // empty.
            lastModifiedView.isVisible = lastModifiedDateTime.isNotEmpty()
            lastModifiedView.text =
                KTruss()
                    .append(itemView.context.getString(R.string.latest_posts_last_updated) + " ")
                    .append(lastModifiedDateTime)
                    .build()
        }

        loadLatestPosts(newsFeedItem, pageTitle)
    }

    private fun loadLatestPosts(
        mainFeedItem: NewsFeedItemModel,
        pageTitle: String,
    ) {
        val publicId = mainFeedItem.id
        // Recorded before the launch. If the holder is rebound from A to B before A's posts
        // return, this holds B, and A's list is discarded.
        boundPostsId = publicId
        // Results bind when the suspend call returns, only if this holder still shows the same
        // item.
        lifecycleOwner.lifecycleScope.launch {
            // A null callback or a null result means nothing is bound.
            onPostsLoaded?.invoke(publicId)?.let { latestPosts: List<Asset> ->
                if (boundPostsId != publicId) return@let
                bindLatestPosts(mainFeedItem, latestPosts, pageTitle)
            }
        }
    }

    private fun bindLatestPosts(
        stackedItem: NewsFeedItemModel,
        latestPosts: List<Asset>,
        pageTitle: String,
    ) {
        // An empty list hides both the label and the container.
        if (latestPosts.isNotEmpty()) {
            latestPostsLabel.visibility = View.VISIBLE
            latestPostsContainer.visibility = View.VISIBLE

            // Removes the rows from the previous bind before new ones are inflated.
            latestPostsContainer.removeAllViews()

            latestPosts.forEachIndexed { index, postItem ->
                val postView = LayoutInflater.from(itemView.context)
                    .inflate(R.layout.item_latest_post_item, latestPostsContainer, false)
                latestPostsContainer.addView(postView)

                // Each row is added, but it gets its text and click handler only while the holder
                // has an adapter position.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    postView.bindPostView(stackedItem, postItem, pageTitle, bindingAdapterPosition, index)
                }
            }
        } else {
            latestPostsLabel.visibility = View.GONE
            latestPostsContainer.visibility = View.GONE
        }
    }

    private fun View.bindPostView(
        stackedItem: NewsFeedItemModel,
        postItem: Asset,
        pageTitle: String,
        stackedPagePosition: Int,
        postIndex: Int
    ) {
        val headlineView: TextView = findViewById(R.id.post_headline_text)
        val durationIconView: ImageView = findViewById(R.id.post_duration_icon)
        val durationTextView: TextView = findViewById(R.id.post_duration_text)
        val timeTextView: TextView = findViewById(R.id.post_time_text)
        val topLine: View = findViewById(R.id.top_vertical_line)

        // The connecting line above a row is hidden only for the first row.
        topLine.isVisible = postIndex != 0

        val headlineText = postItem.asset.headline?.headline.orEmpty()
        headlineView.text = headlineText
        headlineView.isVisible = headlineText.isNotEmpty()

        // The modified date is preferred, then the published date. Falling back to now gives 0
        // hours, so the post counts as recent.
        val msgDate = postItem.dates?.modified ?: postItem.dates?.published ?: DateTime.now()
        // hoursBetween counts whole hours: a post 24h59m old gives 24 and is still recent, while
        // one 25h old is treated as old.
        val isOld = Hours.hoursBetween(msgDate, DateTime.now()).hours > 24

        // Duration text with the live icon
        val durationText = (if (isOld) null else msgDate!!.format(context)) ?: ""
        val showDuration = durationText.isNotEmpty()

        if (showDuration) {
            durationIconView.setImageDrawable(
                ResourcesCompat.getDrawable(itemView.resources, SignifierType.LIVE().icon, null)
            )
            durationIconView.visibility = View.VISIBLE

            durationTextView.text = durationText
            durationTextView.visibility = View.VISIBLE
            durationTextView.setTextColor(
                ResourcesCompat.getColor(
                    itemView.resources,
                    if (isOld) R.color.color_on_body_message else R.color.color_on_red_label,
                    null
                )
            )
            durationTextView.typeface = ResourcesCompat.getFont(
                itemView.context,
                if (isOld) R.font.secondary_regular else R.font.secondary_bold
            )
        } else {
            durationIconView.visibility = View.GONE
            durationTextView.visibility = View.GONE
        }

        // Time text, prefixed with a dash
        val timeText = if (isOld) DateFormatting.formatLastUpdatedOrDate(context, msgDate) else DateFormatting.formatAmPmTime(msgDate.millis, TimeZone.getDefault())
        if (timeText.isNotEmpty()) {
            // The time text is shown after a dash separator, for example "— " followed by the
            // formatted time.
            timeTextView.text = "— $timeText"
            timeTextView.visibility = View.VISIBLE
        } else {
            timeTextView.visibility = View.GONE
        }

        // A row click passes the card's position, captured at bind, together with this row's
        // asset.
        setOnClickListener {
            onAssetClicked(stackedItem, pageTitle, stackedPagePosition, postItem, it)
        }
    }

    /**
     * Chooses the visited or unvisited headline color from the flag emitted by visitedObservable.
     */
    private fun updateHeadlineColor(isVisited: Boolean) {
        headlineView.setTextColor(
            if (isVisited) ContextCompat.getColor(itemView.context,
                R.color.color_on_visited_headline) else ContextCompat.getColor(itemView.context,
                R.color.color_on_headline)
        )
    }

    private fun View.findLatestPostsLabel() = findViewById<TextView>(R.id.latest_posts_label)
    private fun View.findLatestPostsContainer() = findViewById<LinearLayout>(R.id.latest_posts_container)
    private fun View.findLastModifiedView() = findViewById<TextView>(R.id.last_modified_text)


    private fun View.findKickerView(): KickerView = findViewById(R.id.live_indicator)
    private fun View.findHeadlineView(): TextView = findViewById(R.id.headline_text)
    private fun View.findWoffView(): TextView = findViewById(R.id.woff_text)

    companion object {
        // Reads adapterPosition when the click happens, not when the item was bound.
        fun onCardClicked(stackedItem: NewsFeedItemModel, sourcePageTitle: String, viewHolder: StackedNewsFeedViewHolder2, view: View) {
            stackedItem.handleArticleClick(sourcePageTitle, viewHolder.adapterPosition, null)
        }

        fun onAssetClicked(stackedItem: NewsFeedItemModel, sourcePageTitle: String, stackedPagePosition: Int, postItem: Asset, view: View) {
            // A post with an id links to that post within the article
            stackedItem.handleArticleClick(sourcePageTitle,
                stackedPagePosition,
                postItem.id?.takeIf { it.isNullOrBlank().not() }
                    ?.let { stackedItem.url.appendParameter("post", it) })
        }
    }
}
