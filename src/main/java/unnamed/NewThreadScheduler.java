/*
 * RxJava scheduler whose createWorker returns a new NewThreadWorker built from its thread factory.
 * By default every instance shares one static RxThreadFactory whose thread priority comes from the
 * rx2.newthread-priority system property.
 */
package unnamed;

import io.reactivex.Scheduler;

import java.util.concurrent.ThreadFactory;
import io.reactivex.internal.schedulers.NewThreadWorker;

public final class NewThreadScheduler extends Scheduler {
    private static final String THREAD_NAME_PREFIX = "RxNewThreadScheduler";

    private static final String KEY_NEWTHREAD_PRIORITY = "rx2.newthread-priority";
    private static final RxThreadFactory DEFAULT_THREAD_FACTORY;
    /**
     * Either the shared default factory or one supplied by the caller.
     */
    final ThreadFactory threadFactory;

    @Override
    public Worker createWorker() {
        return new NewThreadWorker(this.threadFactory);
    }

    public NewThreadScheduler() {
        this.threadFactory = DEFAULT_THREAD_FACTORY;
    }

    /**
     * The caller's factory replaces the default, including its naming and priority.
     */
    public NewThreadScheduler(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }

    static {
        // Thread priority from the system property, clamped to 1..10
        int priority = Math.max(1, Math.min(Thread.MAX_PRIORITY, Integer.getInteger(KEY_NEWTHREAD_PRIORITY, Thread.NORM_PRIORITY).intValue()));
        // With the property unset or not a number, Integer.getInteger yields NORM_PRIORITY (5); a
        // value of 20 becomes 10 and 0 becomes 1.
        DEFAULT_THREAD_FACTORY = new RxThreadFactory(THREAD_NAME_PREFIX, priority);
    }
}
