package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter whose rows fall into sections, each with a header row drawn by
 * NewsFeedSectionDecoration. Rows with the same header id share one header; -1 means no header.
 */
interface SectionHeaderAdapter<VH : RecyclerView.ViewHolder> {
    fun getHeaderId(position: Int): Long

    fun onCreateHeaderViewHolder(parent: ViewGroup): VH

    fun onBindHeaderViewHolder(viewHolder: VH, position: Int)

    fun getItemCount(): Int
}
