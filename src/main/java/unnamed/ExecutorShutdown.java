/*
 * Shuts down an executor and blocks the caller until it has terminated. The common ForkJoinPool
 * and executors that are already terminated are left untouched.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorShutdown {
    public static void shutdownAndAwait(ExecutorService e) {
        if (e != ForkJoinPool.commonPool() && !e.isTerminated()) {
            e.shutdown();
            boolean terminated = false;
            boolean interrupted = false;
            while (!terminated) {
                try {
                    // Waits in one-day slices; the loop exits only once the executor reports that
                    // it has terminated.
                    terminated = e.awaitTermination(1, TimeUnit.DAYS);
                } catch (InterruptedException ie) {
                    // Only the first interrupt escalates to shutdownNow, and later ones just keep
                    // waiting. The interrupt flag is restored afterwards so callers still see it.
                    if (!interrupted) {
                        e.shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
