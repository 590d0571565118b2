/*
 * RxJava operator. subscribeActual places a CountObserver between the source and each downstream
 * observer. The CountObserver adds one to a long for every item and sends the total only when the
 * source completes. dispose and isDisposed go straight to the upstream disposable, which is set in
 * onSubscribe.
 */
package unnamed;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Counts the number of items emitted by the source and emits only this
 * value.
 */
public final class ObservableCount extends AbstractUpstreamObservable {

    public ObservableCount(ObservableSource source) {
        super(source);
    }

    @Override
    public void subscribeActual(Observer observer) {
        source.subscribe(new CountObserver(observer));
    }

    public static final class CountObserver implements Observer, Disposable {

        public final Observer downstream;

        public Disposable upstream;

        public long count;

        public CountObserver(Observer downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second subscription, so downstream receives onSubscribe only
            // once, with this wrapper as its handle.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(Object t) {
            // The item itself is dropped; only the running count is kept.
            count++;
        }

        @Override
        public void onError(Throwable t) {
            // On error the count is never emitted.
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            // The total is emitted exactly once, right before completion; an empty source yields
            // 0.
            downstream.onNext(count);
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }

}
