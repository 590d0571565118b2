/*
 * Fills one news-feed tile from a NewsFeedItemModel: bold-author byline, last-modified text,
 * headline, image, kicker and click handler. Each bind cancels any earlier visited-state job,
 * registers the holder as an observer of the given lifecycle owner, and stores that owner and the
 * item's visited flow. startVisibilityCollection must come after bind: it collects the stored flow
 * while the owner is started and recolours the headline. The job is cancelled on the next bind, on
 * cancelVisibilityCollection, or when the owner is destroyed.
 */
package unnamed

import android.graphics.Typeface
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import uicomponents.homepage.ui.views.KickerView
import uicomponents.homepage.ui.views.StoryTileImageView
import uicomponents.model.BylineAuthor
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.utils.KTruss

class BylineViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), DefaultLifecycleObserver {

    /**
     * Looked up lazily through the companion helpers, so each findViewById runs once per holder,
     * on first use.
     */
    private val bylineView: TextView by lazy { findBylineText(itemView) }
    private val lastModifiedView: TextView by lazy { findLastModifiedText(itemView) }
    private val headlineView: TextView by lazy { findHeadlineText(itemView) }
    private val imageView: StoryTileImageView by lazy { findStoryTileImage(itemView) }
    private val kickerView: KickerView by lazy { findKickerView(itemView) }

    /**
     * Assigned on every bind before loadImage reads it.
     */
    private lateinit var requestManager: RequestManager
    /**
     * Null means startVisibilityCollection only resets the headline to the unvisited colour.
     */
    private var visitedFlow: Flow<Boolean>? = null
    private var collectJob: Job? = null
    private var lifecycleOwner: LifecycleOwner? = null

    fun bind(item: NewsFeedItemModel, pageTitle: String, lifecycleOwner: LifecycleOwner) {
        val itemInfo = item.itemInfo as? ItemInfo.HomepageItemInfo
        // Cancel any previous subscription
        cancelVisibilityCollection()
        lifecycleOwner.lifecycle.addObserver(this)
        this.lifecycleOwner = lifecycleOwner

        requestManager = Glide.with(itemView.context)

        // The format string is filled with a NUL placeholder that TextUtils.replace then swaps for
        // the styled byline, so the bold spans survive; formatting the CharSequence directly
        // through getString would drop them.
        bylineView.text = TextUtils.replace(
                itemView.context.getString(R.string.tile_byline, "\u0000"),
                arrayOf("\u0000"),
                arrayOf<CharSequence>(itemInfo?.byline?.buildByline() ?: ""))
        // A null or empty author list makes the view INVISIBLE, which keeps its layout space.
        bylineView.visibility =
                itemInfo?.byline.takeUnless { it.isNullOrEmpty() }?.let { View.VISIBLE } ?: View.INVISIBLE

        // Only an empty timestamp hides the view; a missing one leaves it shown
        if (itemInfo?.lastModified?.isEmpty() == true) {
            lastModifiedView.hide()
        } else {
            lastModifiedView.show()
            lastModifiedView.text = itemInfo?.lastModified
        }

        headlineView.text = item.headline

        // Only stored here; collection starts when startVisibilityCollection is called.
        visitedFlow = itemInfo?.visitedFlow

        // With no image URL a transparent resource is set, so a recycled holder does not keep the
        // previous item's picture.
        itemInfo?.imageUrl?.let {
            imageView.loadImage(it, itemInfo.thumbnailUrl, requestManager)
        } ?: run {
            imageView.setImageResource(android.R.color.transparent)
        }

        itemInfo?.labelSignifier?.let {
            kickerView.bindKicker(it)
        } ?: kickerView.hide()

        itemView.setOnClickListener {
            // bindingAdapterPosition is read when the click happens, not at bind time.
            item.handleArticleClick(pageTitle, bindingAdapterPosition, null)
        }
    }

    /**
     * Stops and clears the collection job when the observed owner is destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        cancelVisibilityCollection()
    }

    /** Collects the visited state while the owner is started and updates the headline colour. */
    fun startVisibilityCollection() {
        // With no flow, the headline falls back to the unvisited colour and no job is launched.
        val flow = visitedFlow ?: run {
            updateHeadlineColor(false)
            return
        }
        // Ensure we cancel any existing collection before starting a new one
        collectJob?.cancel()

        // With no stored owner (bind not yet called), nothing is collected; any earlier job is
        // already cancelled.
        val owner = lifecycleOwner ?: return

        collectJob = owner.lifecycleScope.launch {
            // repeatOnLifecycle restarts collection each time the owner reaches STARTED and
            // cancels it when the owner drops below STARTED.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect { isVisited ->
                    updateHeadlineColor(isVisited)
                }
            }
        }
    }

    /**
     * With no job this does nothing, so repeated calls are harmless.
     */
    fun cancelVisibilityCollection() {
        collectJob?.cancel()
        collectJob = null
    }

    // Visited stories get a muted headline colour
    private fun updateHeadlineColor(isVisited: Boolean) {
        headlineView.setTextColor(
                if (isVisited)
                    ContextCompat.getColor(itemView.context, R.color.warm_gray)
                else
                    ContextCompat.getColor(itemView.context, R.color.dark_indigo)
        )
    }

    /**
     * Example with authors A, B, C: lastIndex is 2, so index 0 appends ", ", index 1 appends " and
     * ", index 2 appends nothing, giving "A, B and C". One author gives "A", two give "A and B",
     * an empty list gives an empty result.
     */
    private fun List<BylineAuthor>.buildByline(): CharSequence {
        val by = KTruss()
        forEachIndexed { index, name ->
            by.pushSpan(StyleSpan(Typeface.BOLD)) // this sets bold authors
            by.apply { append(name.name) }
            by.popSpan()
            // " and " before the last author, ", " between the others
            if (index == lastIndex - 1) {
                by.apply { append(" and ") }
            } else if (index < lastIndex - 1) {
                by.apply { append(", ") }
            }
        }
        return by.build()
    }

    companion object {
        inline fun findBylineText(view: View): TextView = view.findViewById(R.id.bylineText)
        inline fun findHeadlineText(view: View): TextView = view.findViewById(R.id.headlineText)
        inline fun findLastModifiedText(view: View): TextView =
                view.findViewById(R.id.lastModifiedText)

        inline fun findStoryTileImage(view: View): StoryTileImageView =
                view.findViewById(R.id.storyImage)

        inline fun findKickerView(view: View): KickerView = view.findViewById(R.id.kicker)
    }
}
