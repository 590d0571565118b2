/*
 * Wraps a MaybeSource so that each subscriber is wrapped in SubscribeOnObserver. The wrapper
 * passes success, error and completion straight through, but runs disposal of the upstream on the
 * given Scheduler. subscribeActual subscribes the wrapper to the source on the calling thread. The
 * wrapper's own AtomicReference holds the upstream Disposable, and dispose swaps it for the
 * DISPOSED marker.
 */
package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class MaybeSubscribeOn extends MaybeSourceBase {
    public final Scheduler scheduler;

    /**
     * A single object serves as observer, disposable and scheduled task; the reference it extends
     * stores the Disposable received in onSubscribe.
     */
    public static final class SubscribeOnObserver extends AtomicReference implements MaybeObserver, Disposable, Runnable {
        private static final long serialVersionUID = 3256698449646456986L;
        final MaybeObserver<Object> downstream;
        final Scheduler scheduler;
        /**
         * Written by dispose just before scheduling, so run acts on the Disposable that was taken
         * out of the reference.
         */
        Disposable upstream;

        public SubscribeOnObserver(MaybeObserver maybeObserver, Scheduler scheduler) {
            this.downstream = maybeObserver;
            this.scheduler = scheduler;
        }

        @Override
        public void dispose() {
            DisposableStates disposed = DisposableStates.DISPOSED;
            // getAndSet makes the swap atomic: if two threads call dispose, only one of them sees
            // a value other than DISPOSED and schedules the task.
            Disposable previous = (Disposable) getAndSet(disposed);
            // Dispose the upstream on the scheduler unless it was already disposed
            if (previous != disposed) {
                this.upstream = previous;
                this.scheduler.scheduleDirect(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return DisposableStates.isDisposed((Disposable) get());
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // The downstream receives this wrapper, not the upstream, so disposing from downstream
            // goes through dispose above and its scheduler hop.
            if (DisposableStates.setOnce(this, disposable)) {
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(Object value) {
            this.downstream.onSuccess(value);
        }

        @Override
        public void run() {
            // Runs on the scheduler and disposes the value that dispose captured.
            this.upstream.dispose();
        }
    }

    public MaybeSubscribeOn(MaybeSource maybeSource, Scheduler scheduler) {
        super(maybeSource);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(MaybeObserver maybeObserver) {
        // The source is subscribed directly here; only disposal is moved onto the scheduler.
        this.source.subscribe(new SubscribeOnObserver(maybeObserver, this.scheduler));
    }
}
