/*
 * RxJava observable that schedules one task per subscriber on the given scheduler after the delay.
 * A TimerDisposable serves as both the task and the subscriber's disposable. It reaches
 * onSubscribe first, then holds the scheduled task's disposable, so disposing cancels the pending
 * timer. When the task fires, it emits 0L and completes unless it was already disposed.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Emits a single 0L after the given delay on the given scheduler, then completes.
 */
public final class DelayedObservable extends Observable<Long> {
  public final long delay;
  public final TimeUnit unit;
  public final Scheduler scheduler;

  public DelayedObservable(long delay, TimeUnit unit, Scheduler scheduler) {
    this.delay = delay;
    this.unit = unit;
    this.scheduler = scheduler;
  }

  @Override
  public void subscribeActual(Observer<? super Long> observer) {
    TimerDisposable disposable = new TimerDisposable(observer);
    // onSubscribe comes before scheduling, so the observer can dispose early; trySet then finds
    // the slot disposed and disposes the newly scheduled task.
    observer.onSubscribe(disposable);
    disposable.setResource(scheduler.scheduleDirect(disposable, delay, unit));
  }

  public static final class TimerDisposable extends AtomicReference<Disposable> implements Disposable, Runnable {
    private static final long serialVersionUID = -2809475196591179431L;

    final Observer<? super Long> downstream;

    public TimerDisposable(final Observer<? super Long> actual) {
      this.downstream = actual;
    }

    public void setResource(Disposable d) {
      DisposableHelper.trySet(this, d);
    }

    @Override
    public void dispose() {
      DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
      return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void run() {
      if (!isDisposed()) {
        downstream.onNext(0L);
        // Replaces the held task disposable with the empty one before completing, so a later
        // dispose has nothing left to cancel.
        lazySet(EmptyDisposable.INSTANCE);
        downstream.onComplete();
      }
    }
  }
}
