/*
 * Shows a stacked block of up to four stories in fixed slots. Each bind resets the slots, then
 * keeps only stories with the four-lead large stacked layout and a non-empty headline, and fills
 * as many slots as there are stories. While binding, each slot stores its story's visited stream.
 * subscribeAll later turns those streams into headline recolouring, and unbind drops the streams
 * and disposes the subscriptions. Views are looked up lazily and kept for the life of the holder,
 * so bind, subscribeAll and unbind can run in that order for each story block the holder is reused
 * for.
 */
package unnamed

import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import uicomponents.homepage.ui.views.KickerView
import uicomponents.homepage.ui.views.StoryTileImageView
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.feeditem.StackedNewsFeedItemModel

internal class StackedNewsViewHolder2 constructor(
    itemView: View
) : BaseFeedViewHolder<FeedItem>(itemView) {
    /**
     * rememberVisited fills these for each bound slot, and subscribeAll reads them and skips
     * nulls. Only unbind sets them back to null.
     */
    private var firstVisited: Observable<Boolean>? = null
    private var secondVisited: Observable<Boolean>? = null
    private var thirdVisited: Observable<Boolean>? = null
    private var fourthVisited: Observable<Boolean>? = null

    /**
     * These are slot positions in the filtered story list. rememberVisited compares against them,
     * and any index other than these first three goes to the fourth slot.
     */
    private val firstIndex = 0
    private val secondIndex = 1
    private val thirdIndex = 2
    private val fourthIndex = 3

    /**
     * Holds the headline-colour subscriptions made by subscribeVisited. unbind clears it, which
     * disposes them while the container stays usable for the next subscribeAll.
     */
    private val disposables = CompositeDisposable()
    /**
     * Each view is found on first access and reused afterwards, so every findViewById below runs
     * at most once per holder.
     */
    private val leadArticles: LinearLayout by lazy { findLeadArticles(itemView) }
    private val smallArticles: LinearLayout by lazy { findSmallArticles(itemView) }
    /**
     * Resource flag that selects the branch resetLayout takes. It is read once, so it keeps the
     * value of the configuration active at first access.
     */
    private val mediumBreakpoint: Boolean by lazy { readMediumBreakpoint(itemView) }
    private val firstItem: View by lazy { findFirstItem(itemView) }
    private val secondItem: View by lazy { findSecondItem(itemView) }
    private val thirdItem: View by lazy { findThirdItem(itemView) }
    private val fourthItem: View by lazy { findFourthItem(itemView) }
    /**
     * Per-slot children are searched inside their own slot view, so all four slots can reuse the
     * same child ids.
     */
    private val firstHeadline: TextView by lazy { findFirstHeadline() }
    private val secondHeadline: TextView by lazy { findSecondHeadline() }
    private val thirdHeadline: TextView by lazy { findThirdHeadline() }
    private val fourthHeadline: TextView by lazy { findFourthHeadline() }
    private val firstImage: StoryTileImageView by lazy { findFirstImage() }
    private val secondImage: StoryTileImageView by lazy { findSecondImage() }
    private val thirdImage: StoryTileImageView by lazy { findThirdImage() }
    private val fourthImage: StoryTileImageView by lazy { findFourthImage() }
    private val firstKicker: KickerView by lazy { findFirstKicker() }
    private val secondKicker: KickerView by lazy { findSecondKicker() }
    private val thirdKicker: KickerView by lazy { findThirdKicker() }
    private val fourthKicker: KickerView by lazy { findFourthKicker() }
    private val firstDivider: View by lazy { findFirstDivider(itemView) }
    private val secondDivider: View by lazy { findSecondDivider(itemView) }
    private val thirdDivider: View by lazy { findThirdDivider(itemView) }
    private val thirdFooter: LinearLayout by lazy { findThirdFooter() }
    private val fourthFooter: LinearLayout by lazy { findFourthFooter() }
    private val thirdWoffText: TextView by lazy { findThirdWoffText() }
    private val fourthWoffText: TextView by lazy { findFourthWoffText() }

    private fun findFirstHeadline(): TextView {
        return firstItem.findViewById<TextView>(R.id.headline_text)
    }

    private fun findFirstKicker(): KickerView {
        return firstItem.findViewById(R.id.live_indicator)
    }

    private fun findFirstImage(): StoryTileImageView {
        return firstItem.findViewById(R.id.story_image)
    }

    /**
     * The slot containers are found from the whole item view, and every per-slot lookup depends on
     * them.
     */
    private fun findFirstItem(itemView: View): View {
        return itemView.findViewById(R.id.item_one)
    }

    private fun findSecondHeadline(): TextView {
        return secondItem.findViewById(R.id.headline_text)
    }

    private fun findSecondKicker(): KickerView {
        return secondItem.findViewById(R.id.live_indicator)
    }

    private fun findSecondImage(): StoryTileImageView {
        return secondItem.findViewById(R.id.story_image)
    }

    private fun findSecondItem(itemView: View): View {
        return itemView.findViewById(R.id.item_two)
    }

    private fun findThirdHeadline(): TextView {
        return thirdItem.findViewById(R.id.headline_text)
    }

    private fun findThirdKicker(): KickerView {
        return thirdItem.findViewById(R.id.live_indicator)
    }

    private fun findThirdImage(): StoryTileImageView {
        return thirdItem.findViewById(R.id.story_image)
    }

    /**
     * The woff_text and footer_layout views are looked up only for the third and fourth slots, and
     * resetLayout hides them on every bind.
     */
    private fun findThirdWoffText(): TextView {
        return thirdItem.findViewById(R.id.woff_text)
    }

    private fun findThirdItem(itemView: View): View {
        return itemView.findViewById(R.id.item_three)
    }

    private fun findFourthHeadline(): TextView {
        return fourthItem.findViewById(R.id.headline_text)
    }

    private fun findFourthKicker(): KickerView {
        return fourthItem.findViewById(R.id.live_indicator)
    }

    private fun findFourthImage(): StoryTileImageView {
        return fourthItem.findViewById(R.id.story_image)
    }

    private fun findFourthFooter(): LinearLayout {
        return fourthItem.findViewById(R.id.footer_layout)
    }

    private fun findFourthWoffText(): TextView {
        return fourthItem.findViewById(R.id.woff_text)
    }

    private fun findFourthItem(itemView: View): View {
        return itemView.findViewById(R.id.item_four)
    }

    private fun findLeadArticles(itemView: View): LinearLayout {
        return itemView.findViewById(R.id.lead_articles)
    }

    private fun findFirstDivider(itemView: View): View {
        return itemView.findViewById(R.id.first_divider)
    }

    private fun findSecondDivider(itemView: View): View {
        return itemView.findViewById(R.id.second_divider)
    }

    private fun findSmallArticles(itemView: View): LinearLayout {
        return itemView.findViewById(R.id.small_articles)
    }

    private fun findThirdDivider(itemView: View): View {
        return itemView.findViewById(R.id.third_divider)
    }

    private fun findThirdFooter(): LinearLayout {
        return thirdItem.findViewById(R.id.footer_layout)
    }

    /**
     * The value comes from whichever resource qualifier matches the current configuration.
     */
    private fun readMediumBreakpoint(itemView: View): Boolean {
        return itemView.context.resources.getBoolean(R.bool.medium_breakpoint)
    }

    private fun handleArticleClick(
        newsFeedItemModels: List<NewsFeedItemModel>,
        storyIndex: Int,
        pageTitle: String
    ) {
        // The model receives this holder's bindingAdapterPosition as it is when the click happens,
        // not when the slot was bound.
        newsFeedItemModels[storyIndex]
            .handleArticleClick(pageTitle, bindingAdapterPosition, null)
    }

    // Keeps only the stories laid out as four-lead large stacked tiles.
    private fun filterLeadItems(newsFeedItems: List<NewsFeedItemModel>): List<NewsFeedItemModel> {
        // A tile that is not an ArticleLayout yields null from the safe cast, and null never
        // equals the wanted type, so that story is dropped.
        return newsFeedItems.filter {
            (it.tile as? ArticleLayout)
                ?.type == FeedItemType.FOUR_LEAD_LARGE_STACKED
        }
    }

    fun bindStackedItems(stackedNewsFeedItem: StackedNewsFeedItemModel, pageTitle: String) {
        // Runs first so that slots, footers and the third divider from a previous bind are hidden
        // again before only the slots with stories are shown.
        resetLayout()
        // A story must have the four-lead large stacked layout and a non-empty headline. With
        // three such stories, slots 0 to 2 are bound and the fourth slot stays hidden.
        val newsFeedItems = filterLeadItems(stackedNewsFeedItem.newsFeeds)
            .filter { it.headline.isNotEmpty() }
        // Each slot is bound only when the filtered list reaches its index. With zero stories, all
        // four slots stay hidden from resetLayout.
        if (newsFeedItems.isNotEmpty()) {
            bindItem(
                newsFeedItems,
                firstIndex,
                firstItem,
                firstHeadline,
                firstKicker,
                firstImage,
                pageTitle
            )
        }
        if (newsFeedItems.size > secondIndex) {
            bindItem(
                newsFeedItems,
                secondIndex,
                secondItem,
                secondHeadline,
                secondKicker,
                secondImage,
                pageTitle
            )
        }
        // The third and fourth slots pass extendedItem, which shrinks their headline to 16sp.
        if (newsFeedItems.size > thirdIndex) {
            bindItem(
                newsFeedItems,
                thirdIndex,
                thirdItem,
                thirdHeadline,
                thirdKicker,
                thirdImage,
                pageTitle,
                extendedItem = true
            )
        }
        if (newsFeedItems.size > fourthIndex) {
            // The positional true here is extendedItem.
            bindItem(
                newsFeedItems,
                fourthIndex,
                fourthItem,
                fourthHeadline,
                fourthKicker,
                fourthImage,
                pageTitle,
                true
            )
        }
        // Only the first remaining story's flag is checked. When it is set, this shows the third
        // divider that resetLayout hid.
        newsFeedItems.firstOrNull()?.let { firstItem ->
            if (firstItem.isOlympicsIframeEnabled) {
                thirdDivider.visibility = View.VISIBLE
            }
        }

    }

    // Stores the visited stream of the story at the given slot so it can be subscribed later.
    private fun rememberVisited(newsFeedItems: List<NewsFeedItemModel>, storyIndex: Int) {
        // The cast throws ClassCastException if a story carries any other ItemInfo type. bindItem
        // makes the same cast.
        val itemInfo = newsFeedItems[storyIndex].itemInfo as ItemInfo.HomepageItemInfo
        when (storyIndex) {
            firstIndex -> {
                firstVisited = itemInfo.visited
            }
            secondIndex -> {
                secondVisited = itemInfo.visited
            }
            thirdIndex -> {
                thirdVisited = itemInfo.visited
            }
            else -> {
                fourthVisited = itemInfo.visited
            }
        }
    }

    // Greys out the headline once the story has been visited.
    private fun subscribeVisited(observable: Observable<Boolean>, headlineTextView: TextView) {
        // Declared as a local function so it can be passed by reference to subscribe. For example,
        // true gives warm_gray and false gives color_on_headline.
        fun applyHeadlineColor(visited: Boolean) {
            headlineTextView.setTextColor(
                when {
                    visited -> ContextCompat.getColor(
                        itemView.context,
                        R.color.warm_gray
                    )
                    else -> ContextCompat.getColor(itemView.context, R.color.color_on_headline)
                }
            )
        }

        val applyHeadlineColor = ::applyHeadlineColor
        // The subscription starts on the io scheduler, but the colour is applied on the main
        // thread, where Android views must be changed.
        disposables.add(
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(applyHeadlineColor)
        )
    }

    /**
     * Restores the baseline before each bind: all four slots, both footers, both woff texts and
     * the third divider are set to GONE.
     */
    private fun resetLayout() {
        thirdFooter.visibility = View.GONE
        fourthFooter.visibility = View.GONE
        thirdWoffText.visibility = View.GONE
        fourthWoffText.visibility = View.GONE
        thirdDivider.visibility = View.GONE
        firstItem.visibility = View.GONE
        secondItem.visibility = View.GONE
        thirdItem.visibility = View.GONE
        fourthItem.visibility = View.GONE
        // At the medium breakpoint only the first two headlines change, to 24sp. Otherwise both
        // article rows turn vertical, the first two dividers are shown and those headlines use
        // 20sp. The medium branch touches neither orientation nor dividers, so they keep the
        // layout's values, because the flag is fixed for this holder.
        when {
            mediumBreakpoint -> {
                firstHeadline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24F)
                secondHeadline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24F)
            }
            else -> {
                leadArticles.orientation = LinearLayout.VERTICAL
                smallArticles.orientation = LinearLayout.VERTICAL
                firstDivider.visibility = View.VISIBLE
                secondDivider.visibility = View.VISIBLE
                firstHeadline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F)
                secondHeadline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F)
            }
        }
    }

    private fun bindItem(
        newsFeedItems: List<NewsFeedItemModel>,
        index: Int,
        item: View,
        headline: TextView,
        kicker: KickerView,
        image: StoryTileImageView,
        pageTitle: String,
        extendedItem: Boolean = false
    ) {
        // Only slots that receive a story become visible. Storing the visited stream here lets
        // subscribeAll reach this slot afterwards.
        item.visibility = View.VISIBLE
        rememberVisited(newsFeedItems, index)
        headline.text = newsFeedItems[index].headline
        if (extendedItem) {
            headline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
        }
        val itemInfo = newsFeedItems[index].itemInfo as ItemInfo.HomepageItemInfo
        kicker.bindKicker(itemInfo.labelSignifier)
        // imageUrl is the main image and thumbnailUrl is passed as the fallback. Glide is tied to
        // the application context, so its requests follow the application's lifecycle rather than
        // an Activity's.
        val imageUrl = itemInfo.imageUrl
        val fallbackResource = itemInfo.thumbnailUrl
        val requestManager = Glide.with(image.context.applicationContext)
        image.loadImage(
            imageUrl,
            fallbackResource,
            requestManager
        )
        // The listener captures this bind's list, index and page title. The next bind replaces it.
        item.setOnClickListener { handleArticleClick(newsFeedItems, index, pageTitle) }
    }

    override fun bind(item: FeedItem, pageTitle: String) {
        // Any FeedItem other than StackedNewsFeedItemModel makes this cast throw.
        bindStackedItems(item as StackedNewsFeedItemModel, pageTitle)
    }

    /**
     * Must follow bind, because it reads the streams that bind stored. Each call without unbind in
     * between subscribes to every stored stream again.
     */
    override fun subscribeAll() {
        firstVisited?.let { subscribeVisited(it, firstHeadline) }
        secondVisited?.let { subscribeVisited(it, secondHeadline) }
        thirdVisited?.let { subscribeVisited(it, thirdHeadline) }
        fourthVisited?.let { subscribeVisited(it, fourthHeadline) }
    }

    /**
     * Clears the stored streams and disposes every headline subscription, so a later subscribeAll
     * only picks up what the next bind stores.
     */
    override fun unbind() {
        firstVisited = null
        secondVisited = null
        thirdVisited = null
        fourthVisited = null
        disposables.clear()
    }
}
