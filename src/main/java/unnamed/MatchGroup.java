/*
 * Value object that pairs matched text with its IntRange. The constructor rejects a null value or
 * range, and equals, hashCode and toString all use both fields.
 */
package unnamed;

import kotlin.ranges.IntRange;
import kotlin.jvm.internal.Intrinsics;

public final class MatchGroup {
   public final IntRange range;
   public final String value;

   public MatchGroup(String value, IntRange range) {
      Intrinsics.checkNotNullParameter(value, "value");
      Intrinsics.checkNotNullParameter(range, "range");
      this.value = value;
      this.range = range;
   }

   public final String getValue() {
      return this.value;
   }

   @Override
   public boolean equals(Object other) {
      boolean equal = true;
      if(this != other) {
         if(!(other instanceof MatchGroup)) {
            equal = false;
         } else {
            MatchGroup group = (MatchGroup)other;
            // Intrinsics.areEqual compares with equals, so different objects with equal text and
            // equal ranges count as equal.
            if(!Intrinsics.areEqual(this.value, group.value) || !Intrinsics.areEqual(this.range, group.range)) {
               equal = false;
            }
         }
      }

      return equal;
   }

   @Override
   public int hashCode() {
      // Combines value's hash times 31 with range's hash, the same two fields that equals
      // compares.
      return this.value.hashCode() * 31 + this.range.hashCode();
   }

   @Override
   public String toString() {
      return "MatchGroup(value=" + this.value + ", range=" + this.range + ')';
   }
}
