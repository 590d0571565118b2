/*
 * A Maybe that signals success with the value 0 once, after a delay, on a given scheduler, and
 * never completes empty or fails. Each subscription gets its own DelayedMaybeTask, which is both
 * the Disposable handed to the observer and the Runnable the scheduler runs. The task keeps the
 * scheduler's Disposable, so disposing the task also cancels the pending run.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.internal.disposables.DisposableHelper;

public final class DelayedMaybe extends Maybe<Long> {
    public final long delay;

    public final TimeUnit unit;

    public final Scheduler scheduler;

    public DelayedMaybe(long delay, TimeUnit unit, Scheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }
    @Override
    public void subscribeActual(MaybeObserver<? super Long> observer) {
        DelayedMaybeTask task = new DelayedMaybeTask(observer);
        // onSubscribe comes before scheduling so the observer holds the task before run can fire.
        observer.onSubscribe(task);

        // If the observer has already disposed the task, replace disposes the scheduled work at
        // once instead of storing it.
        task.replaceResource(scheduler.scheduleDirect(task, delay, unit));
    }


    public static final class DelayedMaybeTask extends AtomicReference<Disposable> implements Disposable, Runnable {

        private static final long serialVersionUID = 2875964065294031672L;

        final MaybeObserver<? super Long> downstream;

        public DelayedMaybeTask(MaybeObserver<? super Long> downstream) {
            this.downstream = downstream;
        }


        public void replaceResource(Disposable resource) {
            DisposableHelper.replace(this, resource);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void run() {
            downstream.onSuccess(0L);
        }
    }

}
