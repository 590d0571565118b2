package unnamed

import android.accessibilityservice.AccessibilityServiceInfo
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import androidx.recyclerview.widget.RecyclerView
import com.calbedex.android_sdk.SdkCore
import com.calbedex.android_sdk.ui.view.StoryItem
import com.calbedex.android_sdk.ui.view.StoryProvider
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// RecyclerView adapter that displays story items.
class StoryListAdapter(
    private val onStorySeenThroughDeepLink: (Story) -> Unit,
    private val onClick: (Story, Int, View) -> Unit,
) : RecyclerView.Adapter<StoryListAdapter.StoryViewHolder>(), StoryProvider {

    // Holds story ids, stories and additional stories for display
    var storyIds: LongArray = longArrayOf()
        /**
         * Only updateStories assigns this, so the ids always arrive together with the matching
         * story lists.
         */
        private set
    val stories = ArrayList<Story>()
    val extraStories = ArrayList<Story>()

    // Layout type for the story list
    var layout: WidgetLayout = WidgetLayout.DYNAMIC
    var storyLimit: Int? = null
    private var theme: StyleResolver? = null

    // Touch event tracking
    var downY = 0f; var downX = 0f
    var moveY = 0f; var moveX = 0f
    var dragged = false

    /**
     * Jobs launched here run on the Default dispatcher, off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Default + Job())
    private val pendingClick = AtomicBoolean(false)



    /**
     * Loads story data in the background.
     */
    fun loadStories(
        context: Context,
        storyLoadCallback: StoryLoadCallback?,
    ) {
        // This is a separate scope from `scope`, so the load is not tied to that scope's Job.
        val uiScope = CoroutineScope(Dispatchers.Default)
        uiScope.launch {
            loadStoriesInBackground(this@StoryListAdapter, context, storyLoadCallback)
        }
    }

    /**
     * Replaces the dataset with new story entities and invokes the given callback.
     */
    fun updateStories(
        storyIds: LongArray,
        stories: List<Story>?,
        extraStories: List<Story>?,
        function: () -> Unit,
    ) {
        // Both lists are cleared before refilling, so a null list leaves that list empty rather
        // than keeping old entries.
        this.storyIds = storyIds
        this.stories.clear()
        this.extraStories.clear()

        extraStories?.let { this.extraStories.addAll(it) }
        stories?.let { this.stories.addAll(it) }

        // The callback runs only after both lists hold the new data, so it sees a consistent
        // dataset.
        function()
    }

    /** Sets the theme applied to bound story items. */
    fun setWidgetTheme(widgetTheme: StyleResolver) {
        theme = widgetTheme
    }

    /**
     * Returns the story at the given index, or null if out of bounds.
     */
    override fun getStory(position: Int): Story? {
        // A negative or past-the-end position returns null instead of throwing.
        return if (position > -1 && position < stories.size) stories[position] else null
    }

    /** Returns the total number of items in the list. */
    override fun getItemCount(): Int = stories.size

    /** All items share the same view type. */
    override fun getItemViewType(position: Int): Int = 0

    /** Creates a new ViewHolder containing a StoryItem view. */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder =
        StoryViewHolder(StoryItem(parent.context))

    /** Binds a story entity to the ViewHolder at the given position. */
    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) =
        bindStory(holder, position)

    // Handles binding UI and interactions for a story item at a given position.
    private fun bindStory(holder: StoryViewHolder, position: Int) {
        val story = stories[position]

        // Keeps this holder from being recycled, so the listeners attached below stay with the
        // story they were bound for.
        holder.setIsRecyclable(false)
        holder.bind(theme, story, layout, storyLimit, position, stories.size)

        val item = holder.itemView

        // Custom key and touch handling is only used while no accessibility service is enabled.
        if (item is StoryItem) {
            // Custom key and touch handling applies only when there is no theme or the theme is
            // enabled; otherwise the plain click path below is used.
            if (theme == null || theme?.isEnabled() == true) {
                val context = (holder.itemView as StoryItem).context
                val services =
                    (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager)
                        .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)

                // With no accessibility service enabled, the item itself is not clickable; key
                // presses go to the item and touches go to the circle image. The early return
                // skips the click listener.
                if (services.isEmpty()) {
                    item.apply {
                        isClickable = false
                        setOnKeyListener { view, key, event ->
                            onItemKey(this@StoryListAdapter, story, position, item, view, key, event)
                        }
                        circleImageView.setOnTouchListener { view, event ->
                            onItemTouch(item, this@StoryListAdapter, story, holder, view, event)
                        }
                    }
                    return
                }
            }

            // With a service enabled or a disabled theme, a standard focusable click is used so
            // services can activate the item; focus is not taken on touch.
            item.apply {
                isClickable = true
                isFocusable = true
                isFocusableInTouchMode = false
                setOnClickListener { view ->
                    onItemClick(this@StoryListAdapter, story, position, item, view)
                }
            }
        }
    }

    // Marks a story as presented by updating its timestamp.
    fun markPresented(presentation: PresentationEntity) {
        // indexOfFirst gives -1 for an unknown story id, so nothing is updated.
        val index = stories.indexOfFirst { it.entity.id == presentation.storyId }
        if (index > -1 && index < stories.size) {
            stories[index].presentedAt = Date()
        }
    }

    // Marks a story as seen, moves it to the end and refreshes the view.
    fun moveSeenStoryToEnd(seen: SeenEvent) {
        // The story is reinserted at the end of the list;
        // notifyDataSetChanged rebinds every item so the new order and seenAt show.
        val index = stories.indexOfFirst { it.entity.id == seen.storyId }
        if (index > -1 && index < stories.size) {
            val story = stories[index]
            story.seenAt = Date()
            stories.removeAt(index)
            stories.add(story)
            notifyDataSetChanged()
        }
    }

    /** Represents a ViewHolder for story items in the adapter. */
    class StoryViewHolder(itemView: StoryItem) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            theme: StyleResolver?,
            story: Story,
            layout: WidgetLayout,
            itemLimit: Int?,
            position: Int,
            storyCount: Int
        ) {
            (itemView as StoryItem).bind(
                theme, story, layout, itemLimit, position, storyCount)
        }
    }

    /**
     * Clears the item's pressed state and reports the story as seen through a deep link.
     */
    private fun StoryListAdapter.markStorySeen(
        storyItem: StoryItem,
        story: Story
    ) {
        // The pressed state is cleared before the callback runs.
        storyItem.clearPressedState()
        onStorySeenThroughDeepLink(story)
    }

    companion object {
        /**
         * Handles the click of a story item by launching an asynchronous coroutine to process the click action.
         */
        private fun onItemClick(
            adapter: StoryListAdapter,
            story: Story,
            position: Int,
            item: StoryItem,
            view: View
        ) {
            // Click handling runs in the adapter scope, off the main thread.
            adapter.scope.launch {
                handleItemClick(adapter, story, position, item)
            }
        }

        /**
         * Records the press, animates the item and resets its state after a delay.
         */
        private fun runPressAnimation(
            adapter: StoryListAdapter,
            item: View,
            story: Story,
            holder: StoryViewHolder,
        ) {
            adapter.scope.launch {
                recordStoryPress(adapter, story, holder, item)
            }
            // The pressed state is cleared 800 ms later on the main thread, whatever the
            // animation's duration.
            Handler(Looper.getMainLooper()).postDelayed({
                clearItemState(item)
            }, 800)

            // The theme's maxItems is used as the duration, defaulting to 200 ms; the scale-down
            // takes half, e.g. 200 gives 100 ms.
            val duration = adapter.theme?.maxItems ?: 200L

            // Shrinks the item to 95% on both axes.
            val scaleDownAnim = PropertyValuesHolder.ofFloat("scaleX", 0.95f)
            val scaleDownAnim1 = PropertyValuesHolder.ofFloat("scaleY", 0.95f)
            val scaleDown: ObjectAnimator =
                ObjectAnimator.ofPropertyValuesHolder(item, scaleDownAnim, scaleDownAnim1)
            scaleDown.duration = duration / 2
            scaleDown.addListener(PressAnimationListener(item, duration))
            scaleDown.start()
        }

        // Clear Item State
        private fun clearItemState(item: View) {
            (item as StoryItem).clearPressedState()
        }

        // Handle Item Key Press
        private fun onItemKey(
            adapter: StoryListAdapter,
            story: Story,
            position: Int,
            item: StoryItem,
            view: View,
            key: Int,
            event: KeyEvent
        ): Boolean {
            // Only ACTION_DOWN is acted on, so one key press triggers once and key-up is passed
            // on.
            if (event.action != KeyEvent.ACTION_DOWN) return false
            // Space and Enter open the story; other keys are not consumed.
            if (key == KeyEvent.KEYCODE_SPACE || key == KeyEvent.KEYCODE_ENTER) {
                adapter.scope.launch {
                    handleItemKeyPress(
                        adapter, story, position, item
                    )
                }
                return true
            }
            return false
        }
        private fun onItemTouch(
            item: View,
            adapter: StoryListAdapter,
            story: Story,
            holder: StoryViewHolder,
            view: View,
            event: MotionEvent
        ): Boolean {
            when (event.action) {

                // Returning true keeps move and up events coming to this view. Drag tracking is
                // reset for the new gesture.
                MotionEvent.ACTION_DOWN -> {
                    (item as StoryItem).showPressedState()
                    adapter.downX = event.rawX
                    adapter.downY = event.rawY
                    adapter.dragged = false
                    adapter.moveX = 0f
                    adapter.moveY = 0f
                    return true
                }

                MotionEvent.ACTION_MOVE -> {
                    // Once a gesture counts as a drag, further moves are ignored until the next
                    // down.
                    if (adapter.dragged) return false
                    val prevX = adapter.moveX
                    adapter.moveX = abs(event.rawX - adapter.downX)

                    val prevY = adapter.moveY
                    adapter.moveY = abs(event.rawY - adapter.downY)

                    // This is the change in distance from the down point between consecutive
                    // events, e.g. moveX going from 2 to 6 gives 4 > 3, so it counts as a drag.
                    val deltaX = abs(adapter.moveX - prevX)
                    val deltaY = abs(adapter.moveY - prevY)

                    if (deltaX > 3 || deltaY > 3) {
                        adapter.dragged = true
                        (item as StoryItem).clearPressedState()
                    }
                    return false
                }

                MotionEvent.ACTION_OUTSIDE,
                MotionEvent.ACTION_UP -> {
                    // A drag cancels the tap.
                    if (adapter.dragged) return false

                    val cta = story.entity.deepLink
                    // A null, empty or literal "null" deep link gives the press animation; any
                    // other value loads the story.
                    val isCtaPressed = cta.isNullOrEmpty() || cta == "null"

                    if (isCtaPressed) {
                        runPressAnimation(adapter, item, story, holder)
                    } else {
                        val game = SdkCore.getInstance().storyLoader
                        // If no story loader is set, nothing loads but the event is still
                        // consumed.
                        game?.loadStory(story, storyLoadedCallback(adapter, item, story, holder))
                        return true
                    }
                    return true
                }

                else -> {
                    // Any other action, such as a cancel, is treated as a drag and clears the
                    // pressed state.
                    adapter.dragged = true
                    (item as StoryItem).clearPressedState()
                    return false
                }
            }
        }
    }
}
