package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the cells of a grid of numColumns columns by borderWidth, sharing each inner gap between
 * its two neighbours.
 */
class GridSpacingDecoration(private val borderWidth: Int, private val numColumns: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % numColumns
        outRect.left = borderWidth - column * borderWidth / numColumns
        outRect.right = (column + 1) * borderWidth / numColumns
        if (position < numColumns) outRect.top = borderWidth
        outRect.bottom = borderWidth
    }
}
