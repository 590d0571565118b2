/*
 * A Single that, for each subscriber, subscribes the wrapped Single with that observer placed
 * inside an eg8.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

public final class SingleWrapper extends Single {
   final Single source;

   public SingleWrapper(Single singleV2) {
      this.source = singleV2;
   }

   protected void subscribeActual(SingleObserver singleObserver) {
      this.source.subscribe(new eg8(singleObserver));
   }
}
