/*
 * Builds an unmodifiable view of a HashSet from an array. A null element is rejected by
 * requireNonNull, and a duplicate is rejected with an IllegalArgumentException that names the
 * element.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public abstract class ImmutableSets {
   public static Set of(Object[] elements) {
      HashSet set = new HashSet(elements.length);
      int length = elements.length;
      int index = 0;

      while(index < length) {
         Object element = elements[index];
         Objects.requireNonNull(element);
         // add returns false when an equal element came earlier; for example {a, b, a} fails at
         // index 2.
         if (set.add(element)) {
            ++index;
         } else {
            StringBuilder message = new StringBuilder();
            message.append("duplicate element: ");
            message.append(element);
            throw new IllegalArgumentException(message.toString());
         }
      }

      return Collections.unmodifiableSet(set);
   }
}
