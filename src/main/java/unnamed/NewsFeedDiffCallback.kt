package unnamed

import androidx.recyclerview.widget.DiffUtil
import uicomponents.model.feeditem.NewsFeedItemModel

/**
 * Matches My News items by id and section, and redraws one whose content changed.
 */
object NewsFeedDiffCallback : DiffUtil.ItemCallback<NewsFeedItemModel>() {
    override fun areItemsTheSame(oldItem: NewsFeedItemModel, newItem: NewsFeedItemModel): Boolean =
        oldItem.id == newItem.id && oldItem.sectionName == newItem.sectionName

    override fun areContentsTheSame(oldItem: NewsFeedItemModel, newItem: NewsFeedItemModel): Boolean = oldItem == newItem
}
