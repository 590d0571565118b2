/*
 * Exposes a SingleSource as a Single. Each subscriber is wrapped in SingleObserverWrapper, which
 * forwards success and error downstream unchanged. The wrapper passes itself downstream as the
 * Disposable, so disposal reaches the upstream subscription.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class SingleSourceAdapter<T> extends Single<T> {
    public final SingleSource<T> source;

    public SingleSourceAdapter(SingleSource<T> singleSource) {
        this.source = singleSource;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> singleObserver) {
        this.source.subscribe(new SingleObserverWrapper(singleObserver));
    }

    public static final class SingleObserverWrapper<T> implements SingleObserver<T>, Disposable {
        public final SingleObserver<? super T> downstream;
        public Disposable upstream;

        public SingleObserverWrapper(SingleObserver<? super T> singleObserver) {
            this.downstream = singleObserver;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // validate rejects a second onSubscribe once upstream is set, so downstream receives
            // onSubscribe at most once.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T t) {
            this.downstream.onSuccess(t);
        }

        @Override
        public void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public void dispose() {
            // Both dispose and isDisposed read upstream, so they require onSubscribe to have run
            // first.
            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }
}
