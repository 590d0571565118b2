/*
 * Exposes one shared 91-entry float array, zero-filled at creation, that any caller can read or
 * write.
 */
package unnamed;

public abstract class LookupTableKt {
   public static final float[] lookupTable = new float[91];

   public static final float[] getLookupTable() {
      return lookupTable;
   }
}
