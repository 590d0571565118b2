/*
 * Completable that, for each subscriber, schedules a single onComplete call on the given scheduler
 * after the configured delay. Each subscription builds one task that is both the Disposable handed
 * to the observer and the Runnable given to the scheduler. The handle returned by the scheduler is
 * then passed to the task's replace method.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Signals onComplete after a delay on the given scheduler.
 */
public final class DelayedCompletable extends Completable {

  public final Scheduler scheduler;

  public final TimeUnit unit;

  public final long delay;

  public DelayedCompletable(long delay, TimeUnit unit, Scheduler scheduler) {
    this.delay = delay;
    this.unit = unit;
    this.scheduler = scheduler;
  }

  @Override
  public void subscribeActual(CompletableObserver observer) {
    DelayedCompletableTask task = new DelayedCompletableTask(observer);
    // onSubscribe must come before scheduling. Otherwise, with a zero delay on an immediate
    // scheduler, onComplete could reach the observer before it holds the task.
    observer.onSubscribe(task);
    // scheduleDirect returns the handle of the pending run. replace hands the task's own
    // AtomicReference slot and this handle to ik4.c.
    task.replace(scheduler.scheduleDirect(task, this.delay, this.unit));
  }

  public static final class DelayedCompletableTask extends AtomicReference<Disposable> implements Disposable, Runnable {

    private static final long serialVersionUID = 3167244060586201109L;

    final CompletableObserver downstream;

    public DelayedCompletableTask(CompletableObserver downstream) {
      this.downstream = downstream;
    }

    @Override
    public void run() {
      downstream.onComplete();
    }

    public void replace(final Disposable newRef) {
      ik4.c(this, newRef);
    }

    @Override
    public void dispose() {
      ik4.a(this);
    }

    @Override
    public boolean isDisposed() {
      return ik4.b(get());
    }
  }
}
