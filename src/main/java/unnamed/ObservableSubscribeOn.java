/*
 * Subscribes an upstream source on a Scheduler. The downstream gets onSubscribe at once on the
 * calling thread, then a scheduled task subscribes the source with the parent observer.
 * SubscribeObserver extends AtomicReference, which holds the scheduled task's disposable, and its
 * upstream field holds the source's own disposable. Disposing it cancels both, and events pass
 * through unchanged.
 */
package unnamed;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.internal.disposables.DisposableHelper;

public final class ObservableSubscribeOn extends AbstractUpstreamObservable {
    public final Scheduler scheduler;

    public ObservableSubscribeOn(ObservableSource source, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer observer) {
        // onSubscribe comes before scheduling so the downstream can dispose early. setOnce then
        // disposes the scheduled task if the reference is already disposed.
        SubscribeObserver sos = new SubscribeObserver(observer);
        observer.onSubscribe(sos);
        sos.setResource(this.scheduler.scheduleDirect(new SubscribeTask(sos)));
    }

    /**
     * Needs a serialVersionUID because AtomicReference is Serializable.
     */
    public static final class SubscribeObserver extends AtomicReference implements Observer, Disposable {
        private static final long serialVersionUID = 8094547886072529208L;

        public SubscribeObserver(Observer downstream) {
            this.downstream = downstream;
            this.upstream = new AtomicReference<>();
        }
        final Observer<Object> downstream;
        final AtomicReference<Disposable> upstream;

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce accepts the upstream disposable once; if the reference is already disposed,
            // the incoming one is disposed instead.
            DisposableHelper.setOnce(this.upstream, d);
        }

        @Override
        public void onNext(Object t) {
            // Events are not moved to another thread; they arrive on whichever thread the source
            // emits from.
            this.downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            this.downstream.onError(t);
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void dispose() {
            // Cancels the source subscription first, then the scheduled task.
            DisposableHelper.dispose(this.upstream);
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            // Checks only the task reference, which dispose sets to disposed.
            return DisposableHelper.isDisposed((Disposable)this.get());
        }

        public void setResource(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }
    }

    /**
     * Inner class so run can reach the enclosing operator's source.
     */
    public final class SubscribeTask implements Runnable {
        public SubscribeTask(SubscribeObserver parent) {
            this.subscriber = parent;
        }
        public final SubscribeObserver subscriber;

        @Override
        public void run() {
            ObservableSubscribeOn.this.source.subscribe(this.subscriber);
        }
    }
}
