/*
 * Holds one fixed g73 value, DATA_CENTER_1, which a() returns.
 */
package unnamed;

public abstract class ks6 {
   private static final g73 a;

   static {
      a = g73.DATA_CENTER_1;
   }

   public static final g73 a() {
      return a;
   }
}
