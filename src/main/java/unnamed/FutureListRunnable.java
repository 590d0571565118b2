/*
 * Captures a settable future and a list when constructed and, when run, passes both to a2.H; it
 * keeps no other state.
 */
package unnamed;

import com.google.common.util.concurrent.SettableFuture;

import java.util.List;

public final class FutureListRunnable implements Runnable {

    public final SettableFuture future;
    public final List items;

    public FutureListRunnable(SettableFuture settableFuture, List list) {
        this.future = settableFuture;
        this.items = list;
    }

    @Override
    public final void run() {
        androidx.media3.session.a2.H(this.future, this.items);
    }
}
