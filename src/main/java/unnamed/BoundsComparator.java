/*
 * Orders bounded nodes by their bounds. It compares the left edges, then the top, right and bottom
 * edges, moving to the next edge only when the previous one ties.
 */
package unnamed;

import java.util.Comparator;

public final class BoundsComparator implements Comparator {
    public static final BoundsComparator INSTANCE = new BoundsComparator();

    private BoundsComparator() {
    }

    public int compareBounds(BoundedNode first, BoundedNode second) {
        NodeBounds firstBounds = first.getBounds();
        NodeBounds secondBounds = second.getBounds();
        // Float.compare treats NaN as greater than every other value and -0.0 as less than 0.0,
        // which keeps the ordering total.
        int compare = Float.compare(firstBounds.getLeft(), secondBounds.getLeft());
        if (compare != 0) {
            return compare;
        }
        int compare2 = Float.compare(firstBounds.getTop(), secondBounds.getTop());
        if (compare2 != 0) {
            return compare2;
        }
        int compare3 = Float.compare(firstBounds.getRight(), secondBounds.getRight());
        if (compare3 != 0) {
            return compare3;
        }
        return Float.compare(firstBounds.getBottom(), secondBounds.getBottom());
    }

    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        // Both arguments are cast, so a value that is not a BoundedNode throws ClassCastException.
        return compareBounds((BoundedNode) obj, (BoundedNode) obj2);
    }
}
