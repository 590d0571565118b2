package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs only the last of a quick series of posted tasks: each post replaces the pending one and
 * waits the delay again.
 */
public class Throttle {
    private final long delayMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public Throttle(long delayMs) {
        this.delayMs = delayMs;
    }

    public synchronized void post(Runnable task) {
        cancel();
        pending = task;
        handler.postDelayed(task, delayMs);
    }

    public synchronized void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
