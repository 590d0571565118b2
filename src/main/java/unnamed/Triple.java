/*
 * Holds three objects, with two sets of accessors for the same fields: first, second and third,
 * and left, middle and right. Equality checks the runtime type and then compares each field
 * through Intrinsics.areEqual. The hash combines the three field hashes in order, and toString
 * prints them in parentheses.
 */
package unnamed;

import java.io.Serializable;

public final class Triple implements Serializable {
   private final Object first;
   private final Object second;
   private final Object third;

   public Triple(Object first, Object second, Object third) {
      this.first = first;
      this.second = second;
      this.third = third;
   }

   public final Object getFirst() {
      return this.first;
   }

   public final Object getSecond() {
      return this.second;
   }

   public final Object getThird() {
      return this.third;
   }

   public final Object getLeft() {
      return this.first;
   }

   public final Object getMiddle() {
      return this.second;
   }

   public final Object getRight() {
      return this.third;
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(!(o instanceof Triple)) {
         return false;
      } else {
         Triple other = (Triple)o;
         if(!Intrinsics.areEqual(this.first, other.first)) {
            return false;
         } else if(!Intrinsics.areEqual(this.second, other.second)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.third, other.third);
         }
      }
   }

   public int hashCode() {
      Object value = this.first;
      int thirdHash = 0;
      int firstHash;
      if(value == null) {
         firstHash = 0;
      } else {
         firstHash = value.hashCode();
      }

      value = this.second;
      int secondHash;
      if(value == null) {
         secondHash = 0;
      } else {
         secondHash = value.hashCode();
      }

      value = this.third;
      if(value != null) {
         thirdHash = value.hashCode();
      }

      // A null field counts as 0, and the order matters. With Integers, (1, 2, 3) gives
      // (1*31+2)*31+3 = 1026, while (2, 1, 3) gives (62+1)*31+3 = 1956.
      return (firstHash * 31 + secondHash) * 31 + thirdHash;
   }

   public String toString() {
      // String concatenation prints a null field as "null", so (1, null, x) prints as "(1, null,
      // x)".
      return "(" + this.first + ", " + this.second + ", " + this.third + ")";
   }
}
