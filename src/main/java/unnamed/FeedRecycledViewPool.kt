package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * Holds one RecyclerView pool that the feed lists of its owner share.
 */
class FeedRecycledViewPool {
    val pool = RecyclerView.RecycledViewPool()

    fun clear() {
        pool.clear()
    }
}
