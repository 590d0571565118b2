/*
 * RxJava scheduler whose workers all come from one ThreadFactory: each call to a() creates a new
 * ThreadFactoryWorker that shares that factory.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

import rx.Scheduler;

public final class NamedThreadScheduler extends Scheduler {
    private final ThreadFactory threadFactory;

    public NamedThreadScheduler(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }

    @Override
    public Scheduler.Worker a() {
        return new ThreadFactoryWorker(this.threadFactory);
    }
}
