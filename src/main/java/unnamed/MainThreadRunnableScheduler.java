/*
 * Schedules WorkManager runnables on the main thread through a Handler bound to the main looper,
 * posting them after a delay in milliseconds and cancelling them by removing their pending posts.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.work.RunnableScheduler;

public class MainThreadRunnableScheduler implements RunnableScheduler {
    public final Handler handler = HandlerFactory.create(Looper.getMainLooper());

    @Override // androidx.work.RunnableScheduler
    public void scheduleWithDelay(long j, Runnable runnable) {
        // The delay comes first in this method but second in postDelayed.
        this.handler.postDelayed(runnable, j);
    }

    @Override // androidx.work.RunnableScheduler
    public void cancel(Runnable runnable) {
        // removeCallbacks drops every pending post of this runnable, not only the latest one.
        this.handler.removeCallbacks(runnable);
    }
}
