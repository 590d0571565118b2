/*
 * Builds a background executor with at most one named, highest-priority thread, and a Handler
 * bound to the main looper that is asynchronous where the platform allows.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.DoNotInline;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadUtils {
    public static ThreadPoolExecutor createExecutor(final String threadName) {
        // With zero core threads and an unbounded queue, tasks run one at a time in submission
        // order; the single thread starts on demand and ends after 15 idle seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque(), new ThreadFactory() {
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, threadName);
                thread.setPriority(Thread.MAX_PRIORITY);
                return thread;
            }
        });
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return threadPoolExecutor;
    }

    public static Handler createMainHandler() {
        // From API 28, createAsync gives a handler whose messages are not held back by
        // synchronization barriers; older versions fall back to a plain handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return AsyncHandlerApi28.createAsyncHandler(Looper.getMainLooper());
        }
        return new Handler(Looper.getMainLooper());
    }

    // Handler.createAsync is only available from API 28 on.
    public abstract static class AsyncHandlerApi28 {
        @DoNotInline
        public static Handler createAsyncHandler(Looper looper) {
            return Handler.createAsync(looper);
        }
    }
}
