package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing decoration that looks up each item's span size and top offset, so subclasses can
 * change both per item. A span size of 0 gives the item no spacing.
 */
public class GridSpacingLookup extends RecyclerView.ItemDecoration {

    public int columns;
    public int baseSpacing;
    public boolean includeEdge;

    public GridSpacingLookup(int columns, int baseSpacing, boolean includeEdge) {
        this.columns = columns;
        this.baseSpacing = baseSpacing;
        this.includeEdge = includeEdge;
    }

    public int getSpanSize(int position, RecyclerView recyclerView) {
        return 1;
    }

    /** No space above the first row unless includeEdge, else baseSpacing. */
    public int getSpanOffset(int position, RecyclerView recyclerView) {
        return !includeEdge && position < Math.max(columns, 1) ? 0 : baseSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || getSpanSize(position, parent) == 0) {
            return;
        }
        int spanCount = Math.max(columns, 1);
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = baseSpacing - column * baseSpacing / spanCount;
            outRect.right = (column + 1) * baseSpacing / spanCount;
            outRect.bottom = baseSpacing;
        } else {
            outRect.left = column * baseSpacing / spanCount;
            outRect.right = baseSpacing - (column + 1) * baseSpacing / spanCount;
        }
        outRect.top = getSpanOffset(position, parent);
    }
}
