package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A run of rows of the Browse list, each row shown with the group's layout.
 */
abstract class SectionsGroup(val itemCount: Int) {
    @get:LayoutRes
    abstract val layoutId: Int

    abstract fun bind(view: View, position: Int)
}

/**
 * The Browse list: the rows of its groups, one group after another, in the order they were added.
 */
class SectionsAdapter : RecyclerView.Adapter<SectionsAdapter.RowHolder>() {

    private val groups = mutableListOf<SectionsGroup>()

    class RowHolder(view: View) : RecyclerView.ViewHolder(view)

    fun add(group: SectionsGroup) {
        groups.add(group)
    }

    fun clear() {
        groups.clear()
        notifyDataSetChanged()
    }

    /**
     * The group that holds the row at position, and the row's position inside it.
     */
    private fun locate(position: Int): Pair<SectionsGroup, Int> {
        var offset = position
        for (group in groups) {
            if (offset < group.itemCount) return group to offset
            offset -= group.itemCount
        }
        throw IndexOutOfBoundsException("No row at $position")
    }

    override fun getItemCount(): Int = groups.sumOf { it.itemCount }

    override fun getItemViewType(position: Int): Int = locate(position).first.layoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val (group, index) = locate(position)
        group.bind(holder.itemView, index)
    }
}
