/*
 * Gives each grid cell offsets so the gaps between cells come out equal. On each call, the span
 * count is read from a GridLayoutManager, or taken as 1 otherwise, and the spacing is chosen by
 * the current orientation. The spacing is then split between the two sides of each column. Spacing
 * fields can change at any time through setSpacing.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the cells of a grid, with its own spacing in landscape; includeEdge also
 * spaces the outer edges.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public int landscapeSpacing;
    public final boolean includeEdge;

    public GridSpacingItemDecoration(int spacing, int landscapeSpacing, boolean includeEdge) {
        this.spacing = spacing;
        this.landscapeSpacing = landscapeSpacing;
        this.includeEdge = includeEdge;
    }

    /** One spacing for both orientations. */
    public void setSpacing(int spacing) {
        this.spacing = spacing;
        this.landscapeSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Layout managers other than GridLayoutManager are treated as a single column.
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int space = parent.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? landscapeSpacing : spacing;
        int column = position % spanCount;
        if (includeEdge) {
            // With space 12 and spanCount 3, columns get left/right offsets of 12/4, 8/8 and 4/12,
            // so the edges are 12 and each inner gap is 4+8 = 12.
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
            // Only the first row gets a top offset; below that, each row's bottom offset supplies
            // the gap.
            if (position < spanCount) {
                outRect.top = space;
            }
            outRect.bottom = space;
        } else {
            // With space 12 and spanCount 3, columns get left/right offsets of 0/8, 4/4 and 8/0,
            // so the outer edges are 0 and the inner gaps are 12; integer division can make gaps
            // differ by one when space is not a multiple of spanCount.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            // Rows after the first get a top offset, so no space is added above the first row or
            // below the last.
            if (position >= spanCount) {
                outRect.top = space;
            }
        }
    }
}
