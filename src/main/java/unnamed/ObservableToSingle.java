/*
 * Counts the items an ObservableSource emits and delivers the total as a Long through a Single.
 * Each subscription wraps the downstream SingleObserver in a CountObserver. It increments a
 * counter on every onNext and emits the count on onComplete, or forwards onError instead.
 * fuseToObservable gives the same count as an Observable through ObservableCount.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class ObservableToSingle extends Single implements FuseToObservable {
    public final ObservableSource source;

    public static final class CountObserver implements Observer, Disposable {
        public final SingleObserver downstream;
        /**
         * Per-subscription counter that is never reset, so each CountObserver serves exactly one
         * subscription.
         */
        public long count;
        public Disposable upstream;

        public CountObserver(SingleObserver singleObserver) {
            this.downstream = singleObserver;
        }

        @Override // io.reactivex.disposables.Disposable
        public void dispose() {
            this.upstream.dispose();
            // Replacing upstream with DISPOSED makes isDisposed report true from then on.
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override // io.reactivex.disposables.Disposable
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override // io.reactivex.Observer
        public void onComplete() {
            // Upstream is marked DISPOSED before the result is signalled. Example: three onNext
            // calls and then onComplete emit 3L, and an empty source emits 0L.
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onSuccess(Long.valueOf(this.count));
        }

        @Override // io.reactivex.Observer
        public void onError(Throwable th) {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onError(th);
        }

        @Override // io.reactivex.Observer
        public void onNext(Object obj) {
            this.count++;
        }

        @Override // io.reactivex.Observer
        public void onSubscribe(Disposable disposable) {
            // Downstream receives onSubscribe only when DisposableHelper.validate accepts the new
            // disposable.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }
    }

    public ObservableToSingle(ObservableSource observableSource) {
        this.source = observableSource;
    }

    @Override // io.reactivex.internal.fuseable.FuseToObservable
    public Observable fuseToObservable() {
        return RxJavaPlugins.onAssembly(new ObservableCount(this.source));
    }

    @Override // io.reactivex.Single
    public void subscribeActual(SingleObserver singleObserver) {
        // A new CountObserver for each subscriber keeps the counts of separate subscriptions
        // apart.
        this.source.subscribe(new CountObserver(singleObserver));
    }
}
