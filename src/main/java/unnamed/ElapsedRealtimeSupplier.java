/*
 * Function0 singleton behind ClockHolder's clock: each invoke reads a long from ap0.a() and
 * returns it wrapped by d22.h.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

final class ElapsedRealtimeSupplier implements Function0 {
   public static final ElapsedRealtimeSupplier INSTANCE = new ElapsedRealtimeSupplier();

   public final long elapsedRealtime() {
      return ap0.a();
   }

   @Override
   public Object invoke() {
      return d22.h(this.elapsedRealtime());
   }
}
