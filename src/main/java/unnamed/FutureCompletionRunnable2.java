/*
 * Captures a SimpleBasePlayer and a ListenableFuture so that the call SimpleBasePlayer.n(player,
 * future) can be deferred to whatever runs this Runnable.
 */
package unnamed;

import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.common.util.concurrent.ListenableFuture;

public final class FutureCompletionRunnable2 implements Runnable {
   public final SimpleBasePlayer player;
   public final ListenableFuture future;

   public FutureCompletionRunnable2(SimpleBasePlayer player, ListenableFuture future) {
      this.player = player;
      this.future = future;
   }

   @Override
   public final void run() {
      SimpleBasePlayer.n(this.player, this.future);
   }
}
