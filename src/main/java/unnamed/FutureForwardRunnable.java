/*
 * Runnable that, when run, passes a settable result future and a source future to ExoPlayer's
 * Util.a; the pair is fixed at construction, so the call happens whenever an executor later runs
 * it.
 */
package unnamed;

import com.google.android.exoplayer2.util.Util;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

public final class FutureForwardRunnable implements Runnable {
   public final SettableFuture result;
   public final ListenableFuture source;

    public FutureForwardRunnable(SettableFuture result1, ListenableFuture source1) {
      result = result1;
      source = source1;
   }

   @Override
   public final void run() {
      Util.a(result, source);
   }
}
