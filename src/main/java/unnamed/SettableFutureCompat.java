/*
 * Future that callers complete by hand: instances come only from create(), and set, setException
 * and setFuture are made public, each forwarding to the inherited version and returning its
 * result.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class SettableFutureCompat extends androidx.concurrent.futures.AbstractResolvableFuture {
   private SettableFutureCompat() {
   }

   public static SettableFutureCompat create() {
      return new SettableFutureCompat();
   }

   @Override
   public boolean set(Object value) {
      return super.set(value);
   }

   public boolean setException(Throwable throwable) {
      return super.setException(throwable);
   }

   @Override
   public boolean setFuture(ListenableFuture future) {
      return super.setFuture(future);
   }
}
