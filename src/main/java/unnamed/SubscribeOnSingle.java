/*
 * subscribeActual gives the downstream a SubscribeOnObserver first, then schedules that observer
 * as a Runnable whose run subscribes it to the source; success and error then pass straight to the
 * downstream on whatever thread the source signals. The observer keeps the upstream Disposable in
 * its own AtomicReference slot and the scheduled work in a SequentialDisposable, and dispose
 * clears both.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.SequentialDisposable;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Subscribes to the source on the given scheduler.
 */
public final class SubscribeOnSingle extends Single {
    final Scheduler scheduler;
    final SingleSource source;

    public SubscribeOnSingle(SingleSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(SingleObserver observer) {
        SubscribeOnObserver parent = new SubscribeOnObserver(observer, this.source);
        // The downstream receives its Disposable before anything is scheduled, so it can dispose
        // even before the scheduler runs the task.
        observer.onSubscribe(parent);

        Disposable disposable = this.scheduler.scheduleDirect(parent);
        parent.task.a(disposable);
    }

    static final class SubscribeOnObserver extends AtomicReference implements SingleObserver, Disposable, Runnable {
        private static final long serialVersionUID = 7000911171163930287L;
        final SingleObserver<Object> downstream;
        final SingleSource<Object> source;
        final SequentialDisposable task;

        SubscribeOnObserver(SingleObserver downstream, SingleSource source) {
            this.downstream = downstream;
            this.source = source;
            this.task = new SequentialDisposable();
        }

        @Override
        public void dispose() {
            // The upstream slot is cleared first, then the scheduled work, so a dispose that comes
            // before run still reaches the pending task.
            DisposableHelper.dispose(this);
            this.task.dispose();
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed((Disposable) get());
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Called by the source after run subscribes; setOnce stores the Disposable only while
            // the slot is empty, so a second call or one after dispose does not replace it.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onSuccess(Object t) {
            downstream.onSuccess(t);
        }

        @Override
        public void run() {
            source.subscribe(this);
        }
    }
}
