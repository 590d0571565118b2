/*
 * Reports to a ListUpdateCallback how one placeholder-padded list turned into another, without
 * matching items. The overlap of the two lists' b() to b()+a() ranges is removed and reinserted.
 * Positions that switch between item and placeholder get onChanged with a payload naming the
 * direction. The size difference becomes an insert or a removal at the end.
 */
package unnamed;

import androidx.paging.PlaceholderPaddedList;
import androidx.recyclerview.widget.ListUpdateCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class ListDiffer {
   public static final ListDiffer INSTANCE = new ListDiffer();

   /**
    * Sends a change for the part of the B range that lies outside the A range. For A 5 to 8 and B
    * 2 to 10, it sends onChanged(2, 3) and onChanged(8, 2); if B is inside A, it sends nothing.
    */
   public final void dispatchRangeChanges(ListUpdateCallback callback, int startA, int endA, int startB, int endB, Object payload) {
      int count = startA - startB;
      if(count > 0) {
         callback.onChanged(startB, count, payload);
      }

      count = endB - endA;
      if(count > 0) {
         callback.onChanged(endA, count, payload);
      }

   }

   public final void dispatchDiff(ListUpdateCallback callback, PlaceholderPaddedList oldList, PlaceholderPaddedList newList) {
      Intrinsics.checkNotNullParameter(callback, "callback");
      Intrinsics.checkNotNullParameter(oldList, "oldList");
      Intrinsics.checkNotNullParameter(newList, "newList");
      // For example, old 10 to 30 and new 20 to 40 overlap on 20 to 30, so 10 rows are removed and
      // then inserted at 20.
      int overlapStart = Math.max(oldList.b(), newList.b());
      int overlapEnd = Math.min(oldList.b() + oldList.a(), newList.b() + newList.a());
      int count = overlapEnd - overlapStart;
      if(count > 0) {
         callback.onRemoved(overlapStart, count);
         callback.onInserted(overlapStart, count);
      }

      // When the ranges do not meet, overlapStart is greater than overlapEnd. Taking the min and
      // max puts them back in order for the range changes below.
      int start = Math.min(overlapStart, overlapEnd);
      int end = Math.max(overlapStart, overlapEnd);
      // The old range is clamped to the new size, and the new range to the old size, so no change
      // addresses a position past the list it is compared with.
      this.dispatchRangeChanges(callback, start, end, RangesKt.coerceAtMost(oldList.b(), newList.getSize()),
            RangesKt.coerceAtMost(oldList.b() + oldList.a(), newList.getSize()), ChangePayload.ITEM_TO_PLACEHOLDER);
      this.dispatchRangeChanges(callback, start, end, RangesKt.coerceAtMost(newList.b(), oldList.getSize()),
            RangesKt.coerceAtMost(newList.b() + newList.a(), oldList.getSize()), ChangePayload.PLACEHOLDER_TO_ITEM);
      // The size change is applied at the old end. Growth by 3 inserts 3 rows after the old size,
      // and shrinking by 3 removes the last 3 rows.
      count = newList.getSize() - oldList.getSize();
      if(count > 0) {
         callback.onInserted(oldList.getSize(), count);
      } else if(count < 0) {
         callback.onRemoved(oldList.getSize() + count, -count);
      }

   }
}
