/*
 * Builds one clock at class load by passing ElapsedRealtimeSupplier to dg2.h, and hands that same
 * instance to every caller.
 */
package unnamed;

public abstract class ClockHolder {
   private static final sdb cachedClock = dg2.h(null, ElapsedRealtimeSupplier.INSTANCE, 1, null);

   public static final sdb getSharedClock() {
      return cachedClock;
   }
}
