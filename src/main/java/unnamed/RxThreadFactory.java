/*
 * ThreadFactory whose threads are named prefix-N, get a fixed priority and run as daemons. The
 * factory is itself the AtomicLong counter, so numbering is thread-safe and shared by all threads
 * it creates. nonBlocking picks a thread subclass that only adds the NonBlockingThread marker.
 */
package unnamed;

import io.reactivex.internal.schedulers.NonBlockingThread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class RxThreadFactory extends AtomicLong implements ThreadFactory {

    /**
     * Declared because AtomicLong is Serializable.
     */
    private static final long serialVersionUID = -7789753024099756196L;

    final String prefix;

    final int priority;

    final boolean nonBlocking;


    public RxThreadFactory(String prefix) {
        this(prefix, Thread.NORM_PRIORITY, false);
    }


    public RxThreadFactory(String prefix, int priority) {
        this(prefix, priority, false);
    }


    public RxThreadFactory(String prefix, int priority, boolean nonBlocking) {
        this.prefix = prefix;
        this.priority = priority;
        this.nonBlocking = nonBlocking;
    }

    @Override
    public Thread newThread(Runnable r) {
        StringBuilder nameBuilder = new StringBuilder(prefix);
        // incrementAndGet starts at 1, so with prefix "RxIo" the first threads are RxIo-1, RxIo-2,
        // and so on.
        nameBuilder.append('-').append(incrementAndGet());
        Thread t;
        if (nonBlocking) {
            t = new NonBlockingWorkerThread(r, nameBuilder.toString());
        } else {
            t = new Thread(r, nameBuilder.toString());
        }
        // A priority outside Thread.MIN_PRIORITY to MAX_PRIORITY makes setPriority throw
        // IllegalArgumentException here, not in the constructor.
        t.setPriority(priority);
        // Daemon threads do not keep the JVM alive at exit.
        t.setDaemon(true);
        return t;
    }

    @Override
    public String toString() {
        return "RxThreadFactory[" + prefix + "]";
    }

    public static final class NonBlockingWorkerThread extends Thread implements NonBlockingThread {
        public NonBlockingWorkerThread(Runnable r, String name) {
            super(r, name);
        }
    }
}
