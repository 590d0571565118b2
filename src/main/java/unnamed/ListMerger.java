/*
 * Combines two nullable lists. It returns null when both are null or empty, returns the non-empty
 * one as is when only one has items, and returns a new list of list's items followed by other's
 * when both do.
 */
package unnamed;

import java.util.List;

public abstract class ListMerger {
   public static final List merge(List list, List other) {
      return mergeLists(list, other);
   }

   private static final List mergeLists(List list, List other) {
      if ((list == null || list.isEmpty()) && (other == null || other.isEmpty())) {
         return null;
      } else if (list != null && !list.isEmpty()) {
         List merged;
         if (other != null && !other.isEmpty()) {
            merged = kotlin.collections.m.c();
            merged.addAll(list);
            merged.addAll(other);
            return kotlin.collections.m.a(merged);
         } else {
            merged = list;
            return merged;
         }
      } else {
         return other;
      }
   }
}
