/*
 * Reserves space for section headers and draws them over a RecyclerView, using the adapter's
 * header ids. startsSection finds rows whose id differs from the row before, getItemOffsets leaves
 * a header's height above those rows, and onDrawOver paints headers into that space after the rows
 * are drawn, plus a pinned header for the top visible row. A null adapter or an id of -1 means no
 * header.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the section header of a SectionHeaderAdapter above the first row of each section, and keeps
 * the header of the section at the top of the list pinned until the next header pushes it away.
 */
class NewsFeedSectionDecoration(
    private val adapter: SectionHeaderAdapter<RecyclerView.ViewHolder>?
) : RecyclerView.ItemDecoration() {

    /**
     * Built header views keyed by header id; each is bound and measured only once, so a header
     * whose data changes keeps its old look until refresh clears the map.
     */
    private val headers = HashMap<Long, View>()

    /**
     * Drops the built headers, so they are built again from the adapter's current data.
     */
    fun refresh() {
        headers.clear()
    }

    /**
     * Only the first row of a section gets top space, equal to the measured height of its header.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && startsSection(position)) {
            outRect.top = headerView(parent, position)?.height ?: 0
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val header = headerView(parent, position) ?: continue
            if (index == 0) {
                // The pinned header stays at the top, moving up only when the next section's
                // header reaches it.
                var top = maxOf(0, child.top - header.height)
                // The pinned header rises once the next section's first visible row comes within
                // two header heights. For example, with a 40 px header and the next row's top at
                // 70, top becomes 70 − 80 = −10; the next header is drawn at 30, so the two
                // headers meet edge to edge.
                nextSectionChild(parent, position)?.let { next ->
                    top = minOf(top, next.top - 2 * header.height)
                }
                drawHeader(canvas, header, child.left, top)
            } else if (startsSection(position)) {
                drawHeader(canvas, header, child.left, child.top - header.height)
            }
        }
    }

    /**
     * Ids are compared only with the row before, so if a header id appears again after other rows,
     * a second header is drawn there.
     */
    private fun startsSection(position: Int): Boolean {
        val adapter = adapter ?: return false
        val id = adapter.getHeaderId(position)
        return id != -1L && (position == 0 || adapter.getHeaderId(position - 1) != id)
    }

    private fun nextSectionChild(parent: RecyclerView, position: Int): View? {
        val adapter = adapter ?: return null
        val id = adapter.getHeaderId(position)
        for (index in 1 until parent.childCount) {
            val child = parent.getChildAt(index)
            val childPosition = parent.getChildAdapterPosition(child)
            if (childPosition != RecyclerView.NO_POSITION && adapter.getHeaderId(childPosition) != id) {
                return child
            }
        }
        return null
    }

    /**
     * On a cache miss, a holder is created and bound for this position. It is measured to the
     * list's width minus its horizontal padding, wrapping its content's height by default, then
     * laid out at 0,0 so it can be drawn without being attached.
     */
    private fun headerView(parent: RecyclerView, position: Int): View? {
        val adapter = adapter ?: return null
        val id = adapter.getHeaderId(position)
        if (id == -1L) return null
        return headers.getOrPut(id) {
            val holder = adapter.onCreateHeaderViewHolder(parent)
            adapter.onBindHeaderViewHolder(holder, position)
            val header = holder.itemView
            val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
            val childWidth = ViewGroup.getChildMeasureSpec(
                widthSpec, parent.paddingLeft + parent.paddingRight, header.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
            )
            val childHeight = ViewGroup.getChildMeasureSpec(
                heightSpec, parent.paddingTop + parent.paddingBottom, header.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
            )
            header.measure(childWidth, childHeight)
            header.layout(0, 0, header.measuredWidth, header.measuredHeight)
            header
        }
    }

    private fun drawHeader(canvas: Canvas, header: View, left: Int, top: Int) {
        canvas.save()
        canvas.translate(left.toFloat(), top.toFloat())
        header.draw(canvas)
        canvas.restore()
    }
}
