/*
 * Completable operator that subscribes to its source on the calling thread but runs disposal of
 * the upstream on the given scheduler. Each subscriber gets its own SubscribeOnObserver, which
 * relays completion and errors downstream until it is disposed. After dispose, completion is
 * dropped and errors are routed to the global RxJavaPlugins handler.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class CompletableSubscribeOnScheduler extends Completable {
    final CompletableSource source;
    final Scheduler scheduler;

    static final class SubscribeOnObserver implements CompletableObserver, Disposable, Runnable {
        final CompletableObserver downstream;
        volatile boolean disposed;
        final Scheduler scheduler;
        Disposable upstream;

        SubscribeOnObserver(CompletableObserver completableObserver, Scheduler scheduler) {
            this.downstream = completableObserver;
            this.scheduler = scheduler;
        }

        @Override
        public void dispose() {
            // The flag is set before the hop to the scheduler, so signals that arrive while the
            // upstream dispose is still pending are already suppressed.
            this.disposed = true;
            this.scheduler.scheduleDirect(this);
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public void onComplete() {
            if (!this.disposed) {
                this.downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable th2) {
            if (this.disposed) {
                RxJavaPlugins.onError(th2);
            } else {
                this.downstream.onError(th2);
            }
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // validate accepts only the first upstream. The observer itself, not the upstream, is
            // passed downstream, so a downstream dispose goes through the scheduler hop.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void run() {
            // Runs on the scheduler's thread. Replacing upstream with DISPOSED after disposing
            // drops the reference to the source's disposable.
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }
    }

    public CompletableSubscribeOnScheduler(CompletableSource completableSource, Scheduler scheduler) {
        this.source = completableSource;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(CompletableObserver completableObserver) {
        this.source.subscribe(new SubscribeOnObserver(completableObserver, this.scheduler));
    }
}
