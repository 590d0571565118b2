/*
 * Runs a completable first and subscribes the downstream to a single source only after that
 * completable completes. subscribeActual subscribes an inner observer to the completable. On
 * completion, the inner observer subscribes the single with a SingleSwitchObserver built from
 * itself and the downstream. On error, it passes the error straight down and the single is never
 * subscribed. The inner observer stores the completable's Disposable as its own atomic value and
 * is itself the Disposable the downstream receives.
 */
package unnamed;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * After the completable completes, subscribes the downstream to the single source.
 */
public final class CompletableAndThenSingle<T> extends Single<T> {

    public final SingleSource<T> source;
    public final CompletableSource completable;

    public CompletableAndThenSingle(SingleSource<T> source, CompletableSource completable) {
        this.source = source;
        this.completable = completable;
    }


    @Override
    public void subscribeActual(SingleObserver<? super T> downstream) {
        completable.subscribe(new CompletableAndThenObserver<>(downstream, source));
    }

    public static final class CompletableAndThenObserver<T> extends AtomicReference<Disposable> implements CompletableObserver, Disposable {

        private static final long serialVersionUID = -8565274649390031272L;

        final SingleObserver<T> downstream;
        final SingleSource<? extends T> source;

        public CompletableAndThenObserver(SingleObserver<T> downstream, SingleSource<? extends T> source) {
            this.downstream = downstream;
            this.source = source;
        }

        @Override
        public void dispose() {
            // Disposes whatever Disposable is stored and marks the reference disposed, so a later
            // setOnce disposes its argument instead of keeping it.
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onComplete() {
            source.subscribe(new SingleSwitchObserver(this, downstream));
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only the first upstream Disposable is accepted, so the downstream sees onSubscribe
            // at most once from this observer.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }
    }

}
