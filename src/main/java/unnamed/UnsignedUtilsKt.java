/*
 * Unsigned helpers for int and long: comparison, text in a given base, and conversion to double.
 */
package unnamed;

public abstract class UnsignedUtilsKt {
   public static final int compareUnsignedInt(int a, int b) {
      // Flipping the sign bit maps unsigned order onto signed order. For example, -1 (all ones)
      // becomes MAX_VALUE and so ranks above 1.
      return v17.j(a ^ Integer.MIN_VALUE, b ^ Integer.MIN_VALUE);
   }

   public static final int compareUnsignedLong(long a, long b) {
      return v17.k(a ^ Long.MIN_VALUE, b ^ Long.MIN_VALUE);
   }

   public static final String unsignedLongToString(long $this$toString, int base) {
      String result;
      if ($this$toString >= 0L) {
         result = Long.toString($this$toString, kotlin.text.a_2.a(base));
         v17.g(result, "toString(...)");
      } else {
         // Values of 2^63 and above are negative as longs, so the quotient is taken on the halved
         // value and then doubled, and the remainder check corrects it if it is one short. For
         // example, -1 in base 10 gives 1844674407370955161 and 5, which prints as
         // 18446744073709551615.
         long quotient = ($this$toString >>> 1) / (long)base << 1;
         long rem = $this$toString - quotient * (long)base;
         long hi = rem >= (long)base ? quotient + 1L : quotient;
         if (rem >= (long)base) {
            rem -= (long)base;
         }

         String hiStr = Long.toString(hi, kotlin.text.a_2.a(base));
         v17.g(hiStr, "toString(...)");
         String loStr = Long.toString(rem, kotlin.text.a_2.a(base));
         v17.g(loStr, "toString(...)");
         result = hiStr + loStr;
      }

      return result;
   }

   public static final double unsignedLongToDouble(long $this$toDouble) {
      // Dropping the low 11 bits keeps the high part non-negative for the conversion. It is then
      // scaled back by 2048 and the low 11 bits are added.
      return ((double)($this$toDouble >>> 11) * (double)(1L << 11) + (double)($this$toDouble & 2047L)) * (double)1L;
   }
}
