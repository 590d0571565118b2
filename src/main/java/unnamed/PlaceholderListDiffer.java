/*
 * Reports to a ListUpdateCallback how one PlaceholderPaddedList turns into another. It first sends
 * the overlap of the two lists' b() to b()+a() spans. Next come change events tagged
 * ITEM_TO_PLACEHOLDER or PLACEHOLDER_TO_ITEM for the parts of each span that lie outside that
 * overlap. Last, the difference in total size is applied at the tail.
 */
package unnamed;

import androidx.paging.PlaceholderPaddedList;
import androidx.recyclerview.widget.ListUpdateCallback;
import kotlin.jvm.internal.Intrinsics;

public final class PlaceholderListDiffer {
    public static final PlaceholderListDiffer INSTANCE = new PlaceholderListDiffer();

    private PlaceholderListDiffer() {
    }

    /**
     * Sends onChanged for the part of [i3, i4) that lies before i and the part after i2; e.g. i=4,
     * i2=5 and [2, 5) give only onChanged(2, 2).
     */
    private final void dispatchRange(ListUpdateCallback listUpdateCallback, int i, int i2, int i3, int i4, Object obj) {
        int i5 = i - i3;
        if (i5 > 0) {
            listUpdateCallback.onChanged(i3, i5, obj);
        }
        int i6 = i4 - i2;
        if (i6 > 0) {
            listUpdateCallback.onChanged(i2, i6, obj);
        }
    }

    public final void dispatchUpdates(ListUpdateCallback listUpdateCallback, PlaceholderPaddedList placeholderPaddedList, PlaceholderPaddedList placeholderPaddedList2) {
        Intrinsics.checkNotNullParameter(listUpdateCallback, "callback");
        Intrinsics.checkNotNullParameter(placeholderPaddedList, "oldList");
        Intrinsics.checkNotNullParameter(placeholderPaddedList2, "newList");
        int max = Math.max(placeholderPaddedList.b(), placeholderPaddedList2.b());
        int min = Math.min(placeholderPaddedList.b() + placeholderPaddedList.a(), placeholderPaddedList2.b() + placeholderPaddedList2.a());
        // Example: old span [2, 5) and new span [4, 8) give max 4 and min 5, so c(4, 1) and b(4,
        // 1) are sent for one position.
        int i = min - max;
        if (i > 0) {
            listUpdateCallback.c(max, i);
            listUpdateCallback.b(max, i);
        }
        // If the spans do not overlap, min is below max, and these lines put the bounds in order.
        int min2 = Math.min(max, min);
        int max2 = Math.max(max, min);
        // Each span is clamped to the other list's size, so no change is reported past the end of
        // that list.
        dispatchRange(listUpdateCallback, min2, max2, Ranges.coerceAtMost(placeholderPaddedList.b(), placeholderPaddedList2.getSize()), Ranges.coerceAtMost(placeholderPaddedList.b() + placeholderPaddedList.a(), placeholderPaddedList2.getSize()), PlaceholderChange.ITEM_TO_PLACEHOLDER);
        dispatchRange(listUpdateCallback, min2, max2, Ranges.coerceAtMost(placeholderPaddedList2.b(), placeholderPaddedList.getSize()), Ranges.coerceAtMost(placeholderPaddedList2.b() + placeholderPaddedList2.a(), placeholderPaddedList.getSize()), PlaceholderChange.PLACEHOLDER_TO_ITEM);
        // With equal sizes nothing more is sent; growth calls b at the old end, and shrinking
        // calls c on the last -size positions of the old list.
        int size = placeholderPaddedList2.getSize() - placeholderPaddedList.getSize();
        if (size > 0) {
            listUpdateCallback.b(placeholderPaddedList.getSize(), size);
        } else if (size < 0) {
            listUpdateCallback.c(placeholderPaddedList.getSize() + size, -size);
        }
    }
}
