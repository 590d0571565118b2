package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the tiles that share a row of the feed's grid: each inner edge gets half the spacing, so
 * two neighbours are spacing apart. Tiles spanning the whole row keep the layout's own margins.
 */
class SpacingItemDecoration(context: Context, private val spacing: Int) : RecyclerView.ItemDecoration() {

    private val isRtl = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        val spanCount = layoutManager.spanCount
        if (params.spanIndex == GridLayoutManager.LayoutParams.INVALID_SPAN_ID || params.spanSize >= spanCount) return
        val start = if (params.spanIndex > 0) spacing / 2 else 0
        val end = if (params.spanIndex + params.spanSize < spanCount) spacing / 2 else 0
        outRect.left = if (isRtl) end else start
        outRect.right = if (isRtl) start else end
    }
}
