/*
 * Subscribing wraps the SingleObserver in MaybeItemCountObserver and subscribes it to the source.
 * That observer is also the Disposable the downstream receives, so dispose and isDisposed go
 * through its upstream field. Each terminal event swaps that field for ik4.DISPOSED before
 * signalling.
 */
package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.fuseable.HasUpstreamMaybeSource;

/**
 * Counts the items of a MaybeSource: emits 1 when it succeeds and 0 when it completes empty.
 */
public final class MaybeItemCount<T> extends Single<Long> implements HasUpstreamMaybeSource<T> {

    public final MaybeSource<T> source;

    public MaybeItemCount(MaybeSource<T> source) {
        this.source = source;
    }

    /**
     * Returns the wrapped source, as HasUpstreamMaybeSource requires.
     */
    @Override
    public MaybeSource<T> source() {
        return source;
    }

    @Override
    public void subscribeActual(SingleObserver<? super Long> observer) {
        source.subscribe(new MaybeItemCountObserver(observer));
    }

    public static final class MaybeItemCountObserver implements MaybeObserver<Object>, Disposable {

        public final SingleObserver<? super Long> downstream;

        public Disposable upstream;

        public MaybeItemCountObserver(SingleObserver<? super Long> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // ik4.h checks the current upstream against d; only when it returns true is d stored
            // and this observer passed to the downstream's onSubscribe.
            if (ik4.h(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(Object value) {
            upstream = ik4.DISPOSED;
            downstream.onSuccess(1L);
        }

        @Override
        public void onError(Throwable e) {
            upstream = ik4.DISPOSED;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            upstream = ik4.DISPOSED;
            // An empty completion counts as zero items and is reported as a success, not an error.
            downstream.onSuccess(0L);
        }

        @Override
        public void dispose() {
            // Disposes the live upstream first, then swaps in ik4.DISPOSED so later isDisposed
            // calls ask that marker.
            upstream.dispose();
            upstream = ik4.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
