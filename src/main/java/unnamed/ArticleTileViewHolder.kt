/*
 * Binds one news feed item to a story tile: byline, last-modified text, headline, image and
 * kicker, plus a click handler. bind fills the views from the item's homepage info and stores the
 * lifecycle owner and the visited flow. startVisitedCollection then collects that flow while the
 * owner is at least STARTED, and it turns the headline gray once the story has been visited. The
 * holder observes the owner's lifecycle, so the collection job is cancelled on destroy. Each bind
 * also cancels the previous job before rebinding.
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

class ArticleTileViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView), DefaultLifecycleObserver {
    /**
     * Each view is looked up with findViewById on first access only, and the result is cached for
     * later binds of this recycled holder.
     */
    private val bylineView: TextView by lazy { bylineText(itemView) }
    private val lastModifiedView: TextView by lazy { lastModifiedText(itemView) }
    private val headlineView: TextView by lazy { headlineText(itemView) }
    private val imageView: StoryTileImageView by lazy { storyImage(itemView) }
    private val kickerView: KickerView by lazy { kicker(itemView) }
    /**
     * Assigned on every bind, so reading it before the first bind throws.
     */
    private lateinit var requestManager: RequestManager
    /**
     * The job, owner and flow carry state from bind to startVisitedCollection; the job is the only
     * handle for cancelling collection.
     */
    private var visitedJob: Job? = null
    private var lifecycleOwner: LifecycleOwner? = null
    private var visitedFlow: Flow<Boolean>? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    fun bind(item: NewsFeedItemModel, pageTitle: String, lifecycleOwner: LifecycleOwner) {
        // Any other ItemInfo kind becomes null here, so every field below falls back to empty,
        // hidden or transparent.
        val itemInfo = item.itemInfo as? ItemInfo.HomepageItemInfo
        // Stops collection for the item this holder showed before, so its flow cannot recolor the
        // new headline.
        cancelVisitedCollection()
        lifecycleOwner.lifecycle.addObserver(this)
        this.lifecycleOwner = lifecycleOwner
        requestManager = Glide.with(itemView.context)

        // The resource is formatted with a placeholder character that TextUtils.replace then swaps
        // for the byline CharSequence, so the bold spans survive; formatting the spanned text in
        // directly would drop them.
        bylineView.text = TextUtils.replace(
            itemView.context.getString(R.string.tile_byline, "\u0000"),
            arrayOf("\u0000"),
            arrayOf<CharSequence>(itemInfo?.byline?.buildBylineText() ?: "")
        )
        // INVISIBLE rather than GONE keeps the byline's space in the layout when there are no
        // authors.
        bylineView.visibility = if (itemInfo?.byline.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        val lastModified = itemInfo?.lastModified
        // Only an empty string hides the view; any other value, null included, shows it.
        if (lastModified != null && lastModified.isEmpty()) {
            lastModifiedView.hide()
        } else {
            lastModifiedView.show()
            lastModifiedView.text = lastModified
        }

        headlineView.text = item.headline
        // Every bind starts from the unvisited color; only the visited flow, once collected, can
        // switch it.
        setHeadlineColor(false)
        visitedFlow = itemInfo?.visitedFlow
        if (itemInfo?.imageUrl != null) {
            imageView.loadImage(itemInfo.imageUrl, itemInfo.thumbnailUrl, requestManager)
        } else {
            // Clears the recycled image so the previous item's picture does not stay on screen.
            imageView.setImageResource(android.R.color.transparent)
        }
        itemInfo?.labelSignifier?.let {
            kickerView.show()
            kickerView.setSignifier(it)
        } ?: kickerView.hide()

        // The listener captures this item and title, while the position is read only when the
        // click happens.
        itemView.setOnClickListener { view ->
            onArticleClick(item, pageTitle, this, view)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * Among the lifecycle callbacks only destroy does work: it cancels any running visited
     * collection.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        cancelVisitedCollection()
    }

    /**
     * Requires bind to have run first; without a flow or owner nothing starts. Any running job is
     * cancelled before relaunch, so only one collector updates the headline.
     */
    fun startVisitedCollection() {
        visitedFlow?.let { flow ->
            visitedJob?.cancel()
            lifecycleOwner?.let { owner ->
                visitedJob = owner.lifecycleScope.launch {
                    // Collection starts when the owner reaches STARTED, is cancelled when it drops
                    // below, and restarts on the next start.
                    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        flow.collect { visited ->
                            setHeadlineColor(visited)
                        }
                    }
                }
            }
        }
    }

    fun cancelVisitedCollection() {
        visitedJob?.cancel()
        visitedJob = null
    }

    companion object {
        private fun bylineText(view: View): TextView {
            return view.findViewById(R.id.bylineText)
        }

        private fun lastModifiedText(view: View): TextView {
            return view.findViewById(R.id.lastModifiedText)
        }

        private fun headlineText(view: View): TextView {
            return view.findViewById(R.id.headlineText)
        }

        private fun storyImage(view: View): StoryTileImageView {
            return view.findViewById(R.id.storyImage)
        }

        private fun kicker(view: View): KickerView {
            return view.findViewById(R.id.kicker)
        }

        private fun onArticleClick(
            newsFeedItem: NewsFeedItemModel,
            pageTitle: String,
            holder: ArticleTileViewHolder,
            view: View
        ) {
            newsFeedItem.handleArticleClick(pageTitle, holder.bindingAdapterPosition, null)
        }
    }

    /**
     * Joins bold author names: [A, B, C] gives "A, B and C", [A, B] gives "A and B", and [A] gives
     * just "A".
     */
    private fun List<BylineAuthor>.buildBylineText(): CharSequence = KTruss().apply {
        forEachIndexed { index, author ->
            pushSpan(StyleSpan(Typeface.BOLD))
            append(author.name)
            popSpan()
            // The lastIndex branch is checked first, so a single author (index 0, lastIndex 0)
            // gets no separator.
            when (index) {
                lastIndex -> Unit
                lastIndex - 1 -> append(" and ")
                else -> append(", ")
            }
        }
    }.build()

    private fun setHeadlineColor(visited: Boolean) {
        headlineView.setTextColor(
            if (visited) {
                ContextCompat.getColor(itemView.context, R.color.warm_gray)
            } else {
                ContextCompat.getColor(itemView.context, R.color.dark_indigo)
            }
        )
    }
}
