/*
 * Packs a SessionMediaPlayer and a ListenableFuture into a Runnable. When run, it hands both to
 * the static SessionMediaPlayer.onControllerFuture, so the call can wait until whatever executor
 * runs this Runnable.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureCompletionRunnable implements Runnable {
    public final ListenableFuture future;
    public final SessionMediaPlayer owner;

    public FutureCompletionRunnable(SessionMediaPlayer sessionMediaPlayer, ListenableFuture listenableFuture) {
        this.owner = sessionMediaPlayer;
        this.future = listenableFuture;
    }

    @Override
    public final void run() {
        SessionMediaPlayer.onControllerFuture(this.owner, this.future);
    }
}
