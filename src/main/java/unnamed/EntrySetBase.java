/*
 * Base for entry sets that routes contains and remove to the abstract matches and removeEntry.
 * Subclasses therefore only see Map.Entry values, and any other object, including null, yields
 * false without reaching them.
 */
package unnamed;

import java.util.Map;

public abstract class EntrySetBase extends MutableSetBase {
   public EntrySetBase() {
   }

   public abstract boolean matches(Map.Entry entry);

   public abstract boolean removeEntry(Map.Entry entry);

   public final boolean containsEntry(Map.Entry element) {
      NullChecks.checkParameterNotNull(element, "element");
      return this.matches(element);
   }

   public final boolean contains(Object o) {
      if (o instanceof Map.Entry) {
         return this.containsEntry((Map.Entry)o);
      } else {
         return false;
      }
   }

   public final boolean remove(Object o) {
      if (o instanceof Map.Entry) {
         return this.removeEntry((Map.Entry)o);
      } else {
         return false;
      }
   }
}
