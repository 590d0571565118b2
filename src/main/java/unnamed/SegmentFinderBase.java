/*
 * Builds segment navigation on two abstract boundary lookups, where -1 means there is none. a and
 * b step one boundary forward or back, and c and d return the next or previous boundary directly.
 */
package unnamed;

import androidx.compose.ui.text.android.selection.SegmentFinder;

public abstract class SegmentFinderBase implements SegmentFinder {
   @Override
   public int a(int offset) {
      offset = nextBoundary(offset);
      if (offset == -1) {
         return -1;
      } else {
         // A boundary counts only if another follows it: with boundaries 0, 5 and 9, a(3) gives 5
         // and a(7) gives -1.
         return nextBoundary(offset) == -1 ? -1 : offset;
      }
   }

   public abstract int nextBoundary(int offset);

   @Override
   public int b(int offset) {
      offset = previousBoundary(offset);
      if (offset == -1) {
         return -1;
      } else {
         return previousBoundary(offset) == -1 ? -1 : offset;
      }
   }

   @Override
   public int c(int offset) {
      return nextBoundary(offset);
   }

   @Override
   public int d(int offset) {
      return previousBoundary(offset);
   }

   public abstract int previousBoundary(int offset);
}
