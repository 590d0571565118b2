package unnamed

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import uicomponents.model.feeditem.FeedItem

/**
 * Matches feed items by id and tile type, and redraws one whose content changed.
 */
object FeedItemDiffCallback : DiffUtil.ItemCallback<FeedItem>() {
    override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean =
        oldItem.id == newItem.id && oldItem.feedItemType == newItem.feedItemType

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean = oldItem == newItem
}
