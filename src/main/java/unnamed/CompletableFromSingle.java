/*
 * Adapts a SingleSource into a Completable that drops the success value. Subscribing wraps the
 * CompletableObserver in CompletableFromSingleObserver and subscribes that to the source. A
 * success turns into onComplete and an error passes through unchanged. The source's own Disposable
 * is handed straight downstream, so disposing the Completable disposes the source subscription.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

public final class CompletableFromSingle extends Completable {

    public final SingleSource<?> source;

    public CompletableFromSingle(SingleSource<?> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        // Nothing reaches the source until a downstream subscribes, and each subscription opens a
        // new one to the source.
        source.subscribe(new CompletableFromSingleObserver(observer));
    }

    public static final class CompletableFromSingleObserver implements SingleObserver<Object> {

        public final CompletableObserver downstream;

        public CompletableFromSingleObserver(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(Object value) {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }
    }
}
