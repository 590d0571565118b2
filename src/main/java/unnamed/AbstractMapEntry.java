package unnamed;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

/**
 * Base of the two-value pairs held as map entries (key left, value right): equal and hashed as
 * Map.Entry specifies, so pairs can be kept in sets.
 */
public abstract class AbstractMapEntry implements Map.Entry, Serializable {
   private static final long serialVersionUID = 1L;

   public static AbstractMapEntry of(final Object left, final Object right) {
      return ImmutablePair.of(left, right);
   }

   @Override
   public boolean equals(final Object obj) {
      if (obj == this) {
         return true;
      }
      if (!(obj instanceof Map.Entry)) {
         return false;
      }
      Map.Entry other = (Map.Entry) obj;
      return Objects.equals(getKey(), other.getKey()) && Objects.equals(getValue(), other.getValue());
   }

   @Override
   public int hashCode() {
      return Objects.hashCode(getKey()) ^ Objects.hashCode(getValue());
   }

   @Override
   public String toString() {
      return "(" + getKey() + "," + getValue() + ")";
   }
}
