/*
 * Runs RxJava work on the calling thread. scheduleDirect runs the task at once, blocking for the
 * delay in the timed form, and returns a no-op disposable. Each worker keeps a priority queue
 * ordered by due time and then submission count. The first enqueue on a worker becomes the drain
 * loop and runs queued tasks itself. Enqueues made while it drains only add to the queue and
 * return a disposable that can cancel them. Delayed worker tasks are wrapped in SleepingRunnable,
 * which blocks the draining thread until the task is due.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposables;

/**
 * Scheduler that executes tasks synchronously on the calling thread; work scheduled while
 * another task runs on a worker is queued and drained by the thread already running.
 */
public final class TrampolineScheduler extends Scheduler {

    private static final TrampolineScheduler instance = new TrampolineScheduler();

    TrampolineScheduler() {
    }

    /**
     * Returns the shared TrampolineScheduler instance.
     *
     * @return the shared TrampolineScheduler instance
     */
    public static TrampolineScheduler getInstance() {
        return instance;
    }

    @Override
    public Worker createWorker() {
        return new TrampolineWorker();
    }

    @Override
    public Disposable scheduleDirect(Runnable run) {
        RxJavaPlugins.onSchedule(run).run();
        return NoOpDisposable.INSTANCE;
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        try {
            // The caller's thread sleeps for the whole delay. If interrupted, the interrupt flag
            // is restored, the error goes to RxJavaPlugins and the task is skipped.
            unit.sleep(delay);

            RxJavaPlugins.onSchedule(run).run();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            RxJavaPlugins.onError(e);
        }
        return NoOpDisposable.INSTANCE;
    }

    /**
     * Sleeps for the time left before execTime, then runs the delegate. Example: execTime 1500 and
     * now 1200 give a 300 ms sleep. The disposed flag is checked before and after the sleep, so
     * disposing during the wait cancels the task.
     */
    static final class SleepingRunnable implements Runnable {
        private final Runnable delegate;

        private final TrampolineWorker worker;
        private final long execTime;

        SleepingRunnable(Runnable delegate, TrampolineWorker worker, long execTime) {
            this.delegate = delegate;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public void run() {
            if (!worker.disposed) {
                long timeSinceScheduled = worker.now(TimeUnit.MILLISECONDS);

                if (execTime > timeSinceScheduled) {
                    try {
                        Thread.sleep(execTime - timeSinceScheduled);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        RxJavaPlugins.onError(e);
                        return;
                    }
                }

                if (!worker.disposed) {
                    delegate.run();
                }
            }
        }
    }

    /**
     * Queue entry holding a task, its due time, a submission count and a cancel flag.
     */
    static final class TimedRunnable implements Comparable<TimedRunnable> {
        final Runnable run;

        final long execTime;

        /**
         * Breaks ties between entries with equal execTime, so tasks due at the same moment run in
         * the order they were submitted.
         */
        final int count;

        volatile boolean disposed;

        TimedRunnable(Runnable run, Long execTime, int count) {
            this.run = run;
            this.execTime = execTime;
            this.count = count;
        }

        // Orders by execution time, then by submission order.
        @Override
        public int compareTo(TimedRunnable that) {
            int result = Comparison.compareLong(execTime, that.execTime);
            if (result == 0) {
                return Comparison.compareInt(count, that.count);
            }
            return result;
        }
    }

    static final class TrampolineWorker extends Worker implements Disposable {
        final PriorityBlockingQueue<TimedRunnable> queue;
        /**
         * Per-worker sequence that supplies each entry's count.
         */
        final AtomicInteger counter = new AtomicInteger();
        volatile boolean disposed;
        /**
         * Counts enqueues that the drain loop has not yet accounted for; zero means no thread is
         * draining.
         */
        private final AtomicInteger wip = new AtomicInteger();

        TrampolineWorker() {
            this.queue = new PriorityBlockingQueue<TimedRunnable>();
        }

        Disposable enqueue(Runnable run, long execTime) {
            if (disposed) {
                return NoOpDisposable.INSTANCE;
            }

            final TimedRunnable timedRunnable = new TimedRunnable(run, execTime, counter.incrementAndGet());

            queue.add(timedRunnable);

            // Only the caller that moves wip from 0 drains. Example: while the drainer runs a task
            // at wip 1, a nested enqueue raises wip to 2 and returns at once. After the queue
            // empties, the first subtraction leaves 1, so the loop polls again; the second
            // subtraction reaches 0 and the loop ends.
            if (wip.getAndIncrement() == 0) {
                int missed = 1;
                for (; ; ) {
                    if (disposed) {
                        // Once the worker is disposed, pending tasks are dropped instead of run.
                        queue.clear();
                        return NoOpDisposable.INSTANCE;
                    }

                    final TimedRunnable polled = queue.poll();
                    if (polled == null) {
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            return NoOpDisposable.INSTANCE;
                        }
                    } else if (!polled.disposed) {
                        polled.run.run();
                    }
                }
            } else {
                // Only an entry left in the queue for the running drainer gets a real disposable;
                // the drainer's own call returns after its tasks have already run.
                return Disposables.fromRunnable(new DisposeTask(timedRunnable));
            }
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public Disposable schedule(Runnable run) {
            // Using the current time as the due time places the task among delayed tasks according
            // to when each is due.
            return enqueue(run, now(TimeUnit.MILLISECONDS));
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            // Example: now 1000 ms with a 2 s delay gives execTime 3000. The same value keys the
            // queue and drives the sleep.
            long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delay);

            return enqueue(new SleepingRunnable(run, this, execTime), execTime);
        }

        final class DisposeTask implements Runnable {
            final TimedRunnable timed;

            DisposeTask(TimedRunnable timed) {
                this.timed = timed;
            }

            @Override
            public void run() {
                timed.disposed = true;
                queue.remove(timed);
            }
        }
    }
}
