/*
 * Binds the first story of a stacked news item into one tile: headline, kicker, woff text, image,
 * and a footer showing either a byline or a last-modified stamp. A template type drives fonts,
 * gravity, text size and which footer parts appear. It comes from the story's ArticleLayout, or is
 * forced to the centre-aligned one-story type when centerAligned is set. bind must run before
 * subscribe, since subscribe only listens to the visited observable that bindStory stored, and
 * each value it emits recolours the headline. unbind drops the observable and clears the stored
 * subscriptions before the holder is reused for another item.
 */
package unnamed

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import io.reactivex.Observable
import uicomponents.common.dependencies.BaseAppInterface
import uicomponents.homepage.ui.views.BylineView
import uicomponents.homepage.ui.views.KickerView
import uicomponents.homepage.ui.views.StoryTileImageView
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.feeditem.StackedNewsFeedItemModel
import uicomponents.model.utils.KTruss

class StackedNewsViewHolder3(view: View, private val appInterface: BaseAppInterface, private val centerAligned: Boolean) : BaseFeedViewHolder<FeedItem>(view) {

    /**
     * Collects the subscriptions made in subscribe; unbind clears it.
     */
    private val disposables: DisposableBag = DisposableBag()
    /**
     * Set only when bindStory reaches the HomepageItemInfo branch. Otherwise it keeps its earlier
     * value until unbind sets it to null.
     */
    private var visitedObservable: Observable<Boolean>? = null

    private fun findByline(view: View): BylineView = view.findViewById(R.id.byline_text)
    private fun findFooter(view: View): LinearLayout = view.findViewById(R.id.footer_layout)
    /**
     * Each view is looked up once, on first use, and then cached for the life of the holder, which
     * is reused across binds.
     */
    private val byline by lazy { findByline(itemView) }
    private val footer by lazy { findFooter(itemView) }

    private fun findHeadlineText(view: View): TextView = view.findViewById(R.id.headline_text)
    private val headline by lazy { findHeadlineText(itemView) }

    private fun findLastModifiedText(view: View): TextView = view.findViewById(R.id.last_modified_text)
    private val lastModified by lazy { findLastModifiedText(itemView) }

    private fun findKicker(view: View): KickerView = view.findViewById(R.id.live_indicator)
    private val kicker by lazy {findKicker(itemView)}

    private fun findImage(view: View): StoryTileImageView = view.findViewById(R.id.story_image)
    private val image by lazy {findImage(itemView)}

    private fun findWoff(view: View): TextView = view.findViewById(R.id.woff_text)
    private val woff by lazy {findWoff(itemView)}

    override fun bind(item: FeedItem, pageTitle: String) {
        bindStory(item as StackedNewsFeedItemModel, pageTitle)
    }

    /**
     * Does nothing when no observable is stored. The work is subscribed on the io scheduler, and
     * results are observed on the main thread, where view changes must happen.
     */
    override fun subscribe() {
        visitedObservable?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe {
                    applyVisitedColor(it)
                }?.let {
                    disposables.add(it)
                }
    }

    override fun unbind() {
        visitedObservable = null
        disposables.clear()
    }

    /**
     * A visited story gets warm_gray; otherwise the headline uses color_on_headline.
     */
    private fun applyVisitedColor(isVisited: Boolean) {
        headline.setTextColor(
                if (isVisited) {
                    ContextCompat.getColor(itemView.context, R.color.warm_gray)
                } else {
                    ContextCompat.getColor(itemView.context, R.color.color_on_headline)
                }
        )
    }

    fun bindStory(item: StackedNewsFeedItemModel, pageTitle: String) {
        // If the tile is not an ArticleLayout, its type is null, or the item info is not
        // HomepageItemInfo, nothing is bound and the views keep what an earlier bind left.
        item.firstFeedItem.let { firstFeedItem ->
            (firstFeedItem.tile as? ArticleLayout)?.type?.let {
                // centerAligned overrides the layout's own type. A JUST_IN_TILE story bound this
                // way never gets the red last-modified text, because applyFooterStyle compares
                // against the overriding type.
                val templateType = when {
                    centerAligned -> FeedItemType.ONE_STORY_IMAGE_LEAD_TEXT_CENTER_ALIGNED_STORY_TILE
                    else -> it
                }
                (firstFeedItem.itemInfo as? ItemInfo.HomepageItemInfo)?.let {
                    visitedObservable = it.visited

                    kicker.bindKicker(it.labelSignifier)

                    itemView.tag = firstFeedItem.tile?.dividerType
                    itemView.setOnClickListener {
                        // adapterPosition is read when the click happens, not at bind time, so it
                        // matches the holder's position at that moment.
                        firstFeedItem.handleArticleClick(pageTitle, adapterPosition, null)
                    }

                    headline.text = firstFeedItem.headline
                    headline.visibility = if (firstFeedItem.headline.isNullOrEmpty()) View.GONE else View.VISIBLE
                    headline.typeface = ResourcesCompat.getFont(headline.context, templateType.fontId)
                    headline.gravity = templateType.gravity
                    woff.gravity = templateType.gravity
                    footer.gravity = templateType.gravity
                    kicker.gravity = templateType.gravity

                    woff.text = it.woff
                    // Shown only when the text is non-empty and the template allows it.
                    woff.visibility = if (it.woff.isNullOrEmpty() || !templateType.showWoff) View.GONE else View.VISIBLE

                    image.loadImage(it.imageUrl, it.thumbnailUrl, Glide.with(image.context.applicationContext))

                    val textSize = templateType.textSize
                    // Zero or less keeps the size already on the view. A positive value such as 18
                    // becomes 18f and is set through TextView's default unit, sp.
                    if (textSize > 0) {
                        headline.textSize = textSize * 1f
                    }

                    applyFooterStyle(firstFeedItem, templateType)
                }
            }
        }
    }

    fun applyFooterStyle(model: NewsFeedItemModel, templateType: FeedItemType) {
        // Returns without touching any footer view when the item info is not HomepageItemInfo.
        val info = model.itemInfo as? ItemInfo.HomepageItemInfo ?: return
        // The stamp shows only when the byline is hidden and the string is non-empty. If both
        // conditions fail, neither footer part is visible.
        lastModified.visibility = if (!templateType.showByline && info.lastModified.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        byline.visibility = if (templateType.showByline) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (templateType.showByline) {
            byline.apply {
                // appInterface is set before bind, so the byline has it while binding.
                appInterface = this@StackedNewsViewHolder3.appInterface
                bind(info.byline.toTypedArray(), Glide.with(byline.context.applicationContext))
            }
        } else {
            // JUST_IN_TILE colours the stamp with color_on_red_label, and every other template
            // makes it bold. The text is set even when empty, though it is then hidden.
            lastModified.text = if (templateType == FeedItemType.JUST_IN_TILE) {
                KTruss()
                        .pushSpan(ForegroundColorSpan(ResourcesCompat.getColor(lastModified.context.resources,
                                R.color.color_on_red_label, null)))
                        .append(info.lastModified)
                        .build()
            } else {
                KTruss()
                        .pushSpan(StyleSpan(Typeface.BOLD))
                        .append(info.lastModified)
                        .build()
            }
        }
    }
}
