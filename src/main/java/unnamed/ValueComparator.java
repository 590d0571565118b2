package unnamed;

import java.util.Comparator;

/**
 * Compares {@link SortableItem}s by their sort value.
 */
public final class ValueComparator implements Comparator<SortableItem> {

    /**
     * Both items must be non-null, since each is dereferenced for its sort value.
     */
    @Override
    public final int compare(SortableItem lhs, SortableItem rhs) {
        return yd2.d(lhs.getSortValue(), rhs.getSortValue());
    }
}
