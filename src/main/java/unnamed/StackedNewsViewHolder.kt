/*
 * Binds a stacked news feed item into a row view, using only the model's first feed item. Its
 * layout template sets the headline's size, font and gravity and whether the woff line shows.
 * Templates outside the supported list also choose between a byline and a styled last-modified
 * line. Each bind registers the holder as a lifecycle observer; onStart subscribes to the item's
 * visited stream to recolor the headline, while onStop and the ON_DESTROY event clear the
 * subscriptions. A bind must come before onStart, because onStart reads the lateinit visited
 * stream that binding assigns.
 */
package unnamed

import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.bumptech.glide.Glide
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import uicomponents.homepage.ui.views.BylineView
import uicomponents.homepage.ui.views.KickerView
import uicomponents.model.BylineAuthor
import uicomponents.model.DividerType
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.ItemInfo.HomepageItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.feeditem.StackedNewsFeedItemModel
import uicomponents.model.utils.KTruss

open class StackedNewsViewHolder(itemView: View, private val lifecycleOwner: LifecycleOwner) : BaseFeedViewHolder<FeedItem>(itemView), LifecycleObserver {
    override fun bind(item: FeedItem, pageTitle: String) {
        // The cast throws ClassCastException when the item is not a StackedNewsFeedItemModel.
        bindStackedItem(item as StackedNewsFeedItemModel, pageTitle)
    }
    private val headlineView: TextView by lazy {
        itemView.findViewById(R.id.headline_text)
    }

    private val lastModifiedView: TextView by lazy {
        itemView.findViewById(R.id.last_modified_text)
    }

    private val kickerView: KickerView by lazy {
        itemView.findViewById(R.id.live_indicator)
    }
    val woffView: TextView by lazy {
        itemView.findViewById(R.id.woff_text)
    }

    val footerLayout: LinearLayout by lazy {
        itemView.findViewById(R.id.footer_layout)
    }


    /**
     * Assigned in bindStackedItem from the item's visited stream; calling onStart before any bind
     * throws UninitializedPropertyAccessException.
     */
    lateinit var visitedObservable: Observable<Boolean>



    val bylineView: BylineView by lazy {
        itemView.findViewById(R.id.byline_text)
    }
    /**
     * Holds the visited subscription; clear() disposes its contents but keeps the container
     * usable, so a later onStart can add again.
     */
    private val disposables = CompositeDisposable()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        disposables.clear()
    }

    override fun onStart() {
        // Work is subscribed on the io scheduler, but emissions are observed on the main thread
        // because they change view colors: true gives warm gray, false gives the normal headline
        // color.
        disposables.add(visitedObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { read ->
            if (read) {
                headlineView.setTextColor(ContextCompat.getColor(itemView.context, R.color.warm_gray))
            } else {
                headlineView.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_on_headline))
            }
        })
    }

    override fun onStop() {
        disposables.clear()
    }

    /**
     * Templates in this list skip bindTileVisibility, so their byline and last-modified views keep
     * the state left by the layout or by an earlier bind.
     */
    private val supportedTemplates = arrayListOf(FeedItemType.ONE_STORY_STACKED_IMAGE_LEAD_HEADLINE_20_V2,
            FeedItemType.ONE_STORY_SQUARE_IMAGE_LEAD_NO_WOFF_STORY_TILE,
            FeedItemType.ONE_STORY_HORIZONTAL_3_BY_2_IMAGE_RIGHT_NO_WOFF,
            FeedItemType.ONE_STORY_STACKED_IMAGE_LEAD_NO_WOFF_HEADLINE_16_MEDIUM)


    open fun bindStackedItem(item: StackedNewsFeedItemModel, pageTitle: String) {
        lifecycleOwner.lifecycle.addObserver(this)
        val feedItem = item.firstFeedItem
        val headerInfo = feedItem.itemInfo as HomepageItemInfo
        // A missing tile or one that is not an ArticleLayout falls back to BLANK for every
        // template-driven setting below.
        val templateType = ((feedItem.tile) as? ArticleLayout)?.type ?: FeedItemType.BLANK

        val dividerType = feedItem.tile?.dividerType ?: DividerType.NONE

        itemView.tag = dividerType
        visitedObservable = headerInfo.visited

        headlineView.text = feedItem.headline
        headlineView.visibility = if (feedItem.headline.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A size of zero or less keeps the layout's size; for example, a size of 20 sets 20sp,
        // since setTextSize(float) uses scaled pixels.
        if (templateType.textSize > 0) {
            headlineView.textSize = templateType.textSize * 1.0f
        }

        // A tile that is not an ArticleLayout gives a null type, which is not in the list, so
        // bindTileVisibility runs with BLANK.
        if (((feedItem.tile) as? ArticleLayout)?.type !in supportedTemplates) {
            bindTileVisibility(feedItem, templateType, lifecycleOwner)
        }

        kickerView?.bindKicker(headerInfo.labelSignifier)

        // adapterPosition is read when the click happens, not when the item is bound.
        itemView.setOnClickListener { feedItem.handleArticleClick(pageTitle, adapterPosition, null) }

        kickerView?.gravity = templateType.gravity
        headlineView?.gravity = templateType.gravity
        woffView?.gravity = templateType.gravity
        footerLayout?.gravity = templateType.gravity

        headlineView.typeface = ResourcesCompat.getFont(headlineView.context, templateType.fontId);
        woffView.text = headerInfo.woff
        // The woff line shows only when its text is not blank and the template allows it.
        woffView.visibility = if (!headerInfo.woff.isBlank() && templateType.showWoff) View.VISIBLE else View.GONE

    }


    fun bindTileVisibility(model: NewsFeedItemModel, templateType: FeedItemType, lifecycleOwner: LifecycleOwner) {
        val headerInfo = model.itemInfo as HomepageItemInfo

        // The timestamp hides when a byline is shown or when it is empty; with no byline and an
        // empty timestamp, both views are gone.
        lastModifiedView.visibility = if (templateType.showByline || headerInfo.lastModified.isEmpty()) View.GONE else View.VISIBLE
        bylineView.visibility = if (templateType.showByline) View.VISIBLE else View.GONE

        if (templateType.showByline) {

            bylineView.bind(headerInfo.byline.toTypedArray<BylineAuthor>(),
                    Glide.with(bylineView.context))
        } else {
            // JUST_IN_TILE gets the red-label color; every other template gets a bold timestamp.
            lastModifiedView.text = when (templateType) {
                FeedItemType.JUST_IN_TILE -> KTruss()
                        .pushSpan(ForegroundColorSpan(ResourcesCompat.getColor(lastModifiedView.context.resources, R.color.color_on_red_label, null)))
                        .append(headerInfo.lastModified)
                        .build()
                else -> KTruss()
                        .pushSpan(StyleSpan(Typeface.BOLD))
                        .append(headerInfo.lastModified)
                        .build()
            }
        }
    }
}
