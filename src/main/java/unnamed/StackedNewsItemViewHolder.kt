/*
 * Binds a stacked news tile in a list: the first feed item supplies the headline, kicker, woff
 * line and last-updated text, and a list of latest posts is then loaded asynchronously and shown
 * as one inflated row per post. bindStackedItem fills the main views and hands off to
 * fetchLatestPosts, which runs the loader in the lifecycle owner's coroutine scope and binds the
 * rows only if the holder still shows the same item. The headline's visited colour comes from an
 * Rx observable that is subscribed in onRecycled. Those subscriptions collect in a bag that is
 * disposed on detach or when the owner is destroyed.
 */
package unnamed

import io.reactivex.schedulers.Schedulers
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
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
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Hours

/**
 * When latestPostsLoader is null, no posts are fetched and the posts section keeps whatever
 * visibility it already had.
 */
class StackedNewsItemViewHolder(itemView: View, private val lifecycleOwner: LifecycleOwner, private val latestPostsLoader: (suspend (String) -> List<Asset>?)?) : MediaViewHolder(itemView) {
    /**
     * Set only when the bound item carries HomepageItemInfo, so onRecycled checks isInitialized
     * first; otherwise it keeps the observable from an earlier binding.
     */
    private lateinit var visitedObservable: Observable<Boolean>

    /**
     * Each view is looked up once per holder, on first use, and reused across rebinds.
     */
    private val kickerView by lazy { findKickerView(itemView) }
    private val headlineText by lazy { findHeadlineText(itemView) }
    private val woffText by lazy { findWoffText(itemView) }
    private val latestPostsContainer by lazy { findLatestPostsContainer(itemView) }
    private val latestPostsLabel by lazy { findLatestPostsLabel(itemView) }
    private val lastModifiedText by lazy { findLastModifiedText(itemView) }
    /**
     * Holds the subscriptions made in onRecycled; disposed by onDetached and by destroyObserver on
     * ON_DESTROY.
     */
    protected val disposables = DisposableBag()

    override fun bindItem(item: FeedItem, pageTitle: String) {
        bindStackedItem(item as StackedNewsFeedItemModel, pageTitle)
    }

    /**
     * Work on the visited observable is requested on the io scheduler, and the headline colour is
     * applied on the main thread: the visited colour when it emits true, the normal headline
     * colour otherwise.
     */
    override fun onRecycled() {
        if (!::visitedObservable.isInitialized) return
        with(visitedObservable) {
            subscribeOn(Schedulers.io())
                    .observeOn(SchedulerHolder.mainThreadScheduler())
                    .subscribe {
                        headlineText.setTextColor(if (it) ContextCompat.getColor(itemView.context, R.color.color_on_visited_headline) else ContextCompat.getColor(itemView.context, R.color.color_on_headline))
                    }
                    .let(disposables::add)
        }
    }

    override fun onDetached() {
        disposables.dispose()
    }

    private var latestPosts: List<Asset> = emptyList()
    /**
     * Id of the item whose posts may be shown; written at every fetch and compared when a result
     * arrives.
     */
    private var boundPostsId: String? = null

    /**
     * A single instance is registered on every bind, so adding the same observer again to the
     * lifecycle has no extra effect.
     */
    private val destroyObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_DESTROY -> disposables.dispose()
                else -> {}
            }
        }
    }

    /**
     * Only firstFeedItem is rendered; a tile that is not a ThemedTile falls back to
     * TileStyle.BLANK.
     */
    fun bindStackedItem(item: StackedNewsFeedItemModel, pageTitle: String) = with(item) {
        lifecycleOwner.lifecycle.addObserver(destroyObserver)

        val firstItem = firstFeedItem
        val style = (firstItem.tile as? ThemedTile)?.style() ?: TileStyle.BLANK
        val metaItem = firstItem.itemInfo as? ItemInfo.HomepageItemInfo
        val dividerType = firstItem.tile?.dividerType ?: DividerType.NONE

        // The tag holds the tile's DividerType, NONE when there is no tile.
        itemView.tag = dividerType

        // Items without HomepageItemInfo skip this whole block, so these views keep the values
        // from the previous binding, while latest posts are still fetched.
        metaItem?.let { info ->
            visitedObservable = info.visited

            kickerView.bindSignifier(info.labelSignifier)

            headlineText.text = firstItem.headline
            headlineText.visibility = if (firstItem.headline.isEmpty()) View.GONE else View.VISIBLE
            headlineText.typeface = ResourcesCompat.getFont(headlineText.context, style.fontResId())
            headlineText.gravity = style.gravity()

            woffText.text = info.woff
            // The woff line needs both non-blank text and a style that allows it.
            woffText.visibility = if (info.woff.isNotBlank() && style.showWoff()) View.VISIBLE else View.GONE
            woffText.gravity = style.gravity()

            // adapterPosition is read when the click happens, not at bind time.
            itemView.setOnClickListener { firstItem.handleArticleClick(pageTitle, adapterPosition, null) }

            val lastModified = LastModifiedFormatter.format(itemView.context, firstItem.lastModifiedDateTime)
            // The text is still set with the label prefix even when the formatted date is empty
            // and the view is hidden.
            lastModifiedText.visibility = if (lastModified.isEmpty()) View.GONE else View.VISIBLE
            lastModifiedText.text = KTruss().append(itemView.context.getString(R.string.latest_posts_last_updated) + " ").append(lastModified).build()
        }

        fetchLatestPosts(firstItem, pageTitle)
    }

    private fun fetchLatestPosts(mainItem: NewsFeedItemModel, pageTitle: String) {
        val publicId = mainItem.id
        // Written before launching, so a rebind overwrites it. For example, if the holder is bound
        // to "a" and then to "b" before a's posts arrive, a's result finds "b" here and is
        // dropped.
        boundPostsId = publicId
        // Runs in the lifecycle owner's scope, so it is cancelled when that owner is destroyed,
        // not when this holder is recycled; a result binds only if the holder still shows the item.
        lifecycleOwner.lifecycleScope.launch {
            latestPostsLoader?.let { loader ->
                val posts = loader.invoke(publicId)
                // A null result binds nothing and leaves the section as it was; an empty list
                // hides it in bindLatestPosts.
                posts?.takeIf { boundPostsId == publicId }?.let { bindLatestPosts(mainItem, posts, pageTitle) }
            }
        }
    }

    private fun bindLatestPosts(mainItem: NewsFeedItemModel, posts: List<Asset>, pageTitle: String) {
        if (posts.isNotEmpty()) {
            latestPostsLabel.visibility = View.VISIBLE
            latestPostsContainer.visibility = View.VISIBLE
            // Clearing first keeps rows from piling up when the same holder is rebound.
            latestPostsContainer.removeAllViews()
            posts.forEachIndexed { index, post ->
                val view = LayoutInflater.from(itemView.context).inflate(R.layout.item_latest_post_item, latestPostsContainer, false)
                latestPostsContainer.addView(view)
                // Read for each row; when the holder has no adapter position, the row is added but
                // left unbound.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    bindLatestPost(mainItem, view, post, pageTitle, position, index)
                }
            }
        } else {
            latestPostsLabel.visibility = View.GONE
            latestPostsContainer.visibility = View.GONE
        }
    }

    private fun bindLatestPost(mainItem: NewsFeedItemModel, view: View, post: Asset, pageTitle: String, position: Int, index: Int) {
        val headlineText = view.findViewById<TextView>(R.id.post_headline_text)
        val durationIcon = view.findViewById<ImageView>(R.id.post_duration_icon)
        val durationText = view.findViewById<TextView>(R.id.post_duration_text)
        val timeText = view.findViewById<TextView>(R.id.post_time_text)
        val topDivider = view.findViewById<View>(R.id.top_vertical_line)

        // The connecting line above a row is hidden only for the first row.
        topDivider.visibility = if (index == 0) View.GONE else View.VISIBLE

        val headline = post.asset.headline?.headline ?: ""
        headlineText.text = headline
        headlineText.visibility = if (headline.isEmpty()) View.GONE else View.VISIBLE

        // The modified date wins over the published date; with neither, now is used, which gives 0
        // hours and so counts as new.
        val publishedDate = post.dates?.modified ?: post.dates?.published ?: DateTime.now()
        // Posts older than a day are shown with the regular, non-highlighted style
        val isOld = Hours.hoursBetween(publishedDate, DateTime.now()).hours > 24

        // A null formatted sequence becomes empty, which hides both the icon and the duration
        // text.
        val duration = DateTextFormatter.formatSequence(publishedDate, view.context, isOld) ?: ""
        if (duration.isNotEmpty()) {
            // The icon is always the LIVE signifier's drawable, whatever the post's age.
            durationIcon.setImageDrawable(
                    ResourcesCompat.getDrawable(
                            itemView.resources,
                            SignifierType.LIVE().icon,
                            null
                    )
            )
            durationIcon.visibility = View.VISIBLE
            durationText.text = duration
            durationText.visibility = View.VISIBLE
            // Old posts get the body-message colour in the regular font; newer ones get the red
            // label colour in bold.
            durationText.setTextColor(
                (
                    if (isOld) {
                        ResourcesCompat.getColor(itemView.resources, R.color.color_on_body_message, null)
                    } else {
                        ResourcesCompat.getColor(itemView.resources, R.color.color_on_red_label, null)
                    }
                    )
            )
            durationText.typeface = ResourcesCompat.getFont(itemView.context, if (isOld) R.font.secondary_regular else R.font.secondary_bold)
        } else {
            durationIcon.visibility = View.GONE
            durationText.visibility = View.GONE
        }

        val rawTime = DateTextFormatter.formatText(publishedDate, view.context, isOld)
        if (rawTime.isNotEmpty()) {
            // The dash separates this time from the duration text shown before it.
            timeText.text = "— $rawTime"
            timeText.visibility = View.VISIBLE
        } else {
            timeText.visibility = View.GONE
        }

        // Opens the main article, pointing at this post when it has an id
        view.setOnClickListener {
            // The position was captured at bind time; a blank post id passes null, otherwise the
            // main URL gains a post parameter set to the id.
            mainItem.handleArticleClick(pageTitle, position, post.id.ifBlank { null }?.let { mainItem.url.appendParameter("post", it) })
        }
    }

    /**
     * Lookups used by the lazy fields; the ids must exist in the holder's layout.
     */
    private fun findHeadlineText(view: View) = view.findViewById<TextView>(R.id.headline_text)
    private fun findLastModifiedText(view: View) = view.findViewById<TextView>(R.id.last_modified_text)
    private fun findLatestPostsContainer(view: View) = view.findViewById<LinearLayout>(R.id.latest_posts_container)
    private fun findLatestPostsLabel(view: View) = view.findViewById<TextView>(R.id.latest_posts_label)
    private fun findKickerView(view: View) = view.findViewById<KickerView>(R.id.live_indicator)
    private fun findWoffText(view: View) = view.findViewById<TextView>(R.id.woff_text)
}
