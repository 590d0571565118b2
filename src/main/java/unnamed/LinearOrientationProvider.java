/*
 * Reports a RecyclerView's orientation and reverse-layout flag, for sticky header decoration, by
 * reading them from its LinearLayoutManager. Both queries check the manager type first, so any
 * other layout manager, or none at all, ends in an IllegalStateException instead of a
 * ClassCastException.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.util.OrientationProvider;

public class LinearOrientationProvider implements OrientationProvider {

    @Override
    public int getOrientation(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        checkLayoutManager(layoutManager);
        // The cast cannot fail here, because checkLayoutManager has already thrown for any other
        // type.
        return ((LinearLayoutManager) layoutManager).getOrientation();
    }

    @Override
    public boolean isReverseLayout(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        checkLayoutManager(layoutManager);
        return ((LinearLayoutManager) layoutManager).getReverseLayout();
    }

    public final void checkLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // A null manager also fails this check, since instanceof is false for null.
        if (!(layoutManager instanceof LinearLayoutManager))
            throw new IllegalStateException("StickyListHeadersDecoration can only be used with a LinearLayoutManager.");
    }
}
