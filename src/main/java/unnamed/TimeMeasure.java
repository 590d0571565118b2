/*
 * Serializable duration stored as a value together with its original TimeUnit. Equality and
 * hashing compare the amount after conversion to milliseconds, while toString shows the stored
 * value and unit.
 */
package unnamed;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public final class TimeMeasure implements Serializable {
   private final long value;
   @NotNull
   private final TimeUnit unit;

   /**
    * TimeUnit.convert truncates toward zero and clamps to Long.MIN_VALUE or Long.MAX_VALUE on
    * overflow. For example, 1500 MILLISECONDS converted to SECONDS gives 1.
    */
   public final long convertTo(@NotNull TimeUnit toUnit) {
      ny7.i(toUnit, "toUnit");
      return toUnit.convert(this.value, this.unit);
   }

   // Two measures are equal when they last the same number of milliseconds.
   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      if(other != null && ny7.d(TimeMeasure.class, other.getClass())) {
         TimeMeasure otherMeasure;
         if(other instanceof TimeMeasure) {
            otherMeasure = (TimeMeasure)other;
         } else {
            otherMeasure = null;
         }

         TimeUnit millisUnit = TimeUnit.MILLISECONDS;
         // This conversion drops any sub-millisecond part. So 1500 MICROSECONDS and 1 MILLISECONDS
         // both become 1 and compare equal, and 1 SECONDS equals 1000 MILLISECONDS.
         long millis = this.convertTo(millisUnit);
         Long otherMillis = null;
         if(otherMeasure != null) {
            otherMillis = otherMeasure.convertTo(millisUnit);
         }
         if(otherMillis != null && millis == otherMillis.longValue()) {
            return true;
         }
      }
      return false;
   }

   @Override
   public int hashCode() {
      long millis = this.convertTo(TimeUnit.MILLISECONDS);
      // Hashes the same millisecond value that equals uses, folding its high 32 bits into the low
      // ones, so equal measures always hash alike.
      return (int)(millis ^ millis >>> 32);
   }

   @NotNull
   @Override
   public String toString() {
      long value = this.value;
      TimeUnit unit = this.unit;
      return "TimeMeasure{value=" + value + ", unit=" + unit + "}";
   }

   public TimeMeasure(long value, @NotNull TimeUnit unit) {
      ny7.i(unit, "unit");
      this.value = value;
      this.unit = unit;
   }
}
