/*
 * Thread factory that names daemon threads with a prefix plus a counter kept in the AtomicLong
 * this class extends.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory extends AtomicLong implements ThreadFactory {
    /**
     * Throws on every request, for executors that must never create a thread.
     */
    public static final ThreadFactory rejectingFactory =  new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            throw new AssertionError("No threads allowed.");
        }
    };
    final String prefix;

    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.prefix);
        // incrementAndGet starts at 1, so prefix "io-" gives "io-1", "io-2", unique even under
        // concurrent calls.
        stringBuilder.append(incrementAndGet());
        Thread thread = new Thread(r, stringBuilder.toString());
        thread.setDaemon(true);
        return thread;
    }
}
