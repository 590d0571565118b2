/*
 * Sorts SortItem values by their SelectionBounds, comparing one edge at a time and moving to the
 * next edge only on a tie. The single stateless INSTANCE can be shared among any number of sorts.
 */
package unnamed;

import java.util.Comparator;

public final class ItemComparator implements Comparator {
    public static final ItemComparator INSTANCE;

    public ItemComparator() {
    }

    // Orders by top descending, then left ascending, bottom ascending and right descending.
    public int compareItems(SortItem sortItem, SortItem sortItem2) {
        SelectionBounds selectionBounds = sortItem.getBounds();
        SelectionBounds selectionBounds2 = sortItem2.getBounds();
        // The arguments are swapped here, so a top of 10 sorts before a top of 5: Float.compare(5,
        // 10) returns a negative value.
        int n = Float.compare(selectionBounds2.getTop(), selectionBounds.getTop());
        if (n != 0) {
            return n;
        }
        n = Float.compare(selectionBounds.getLeft(), selectionBounds2.getLeft());
        if (n != 0) {
            return n;
        }
        n = Float.compare(selectionBounds.getBottom(), selectionBounds2.getBottom());
        if (n != 0) {
            return n;
        }
        return Float.compare(selectionBounds2.getRight(), selectionBounds.getRight());
    }

    @Override
    public int compare(Object object, Object object2) {
        // Any argument that is not a SortItem fails here with ClassCastException.
        return this.compareItems((SortItem)object, (SortItem)object2);
    }

    static {
        ItemComparator instance = new ItemComparator();
        INSTANCE = instance;
    }
}
