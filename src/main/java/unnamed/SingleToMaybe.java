/*
 * Turns a single-value source into a Maybe that ends with either a value or an error, never with
 * an empty completion. Each subscription wraps the downstream observer in a SingleToMaybeObserver,
 * which forwards success and error and serves as the downstream's Disposable by delegating to the
 * upstream one. After a terminal event or dispose, the upstream reference is replaced by
 * ik4.DISPOSED.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.fuseable.HasUpstreamSingleSource;

public final class SingleToMaybe<T> extends Maybe<T> implements HasUpstreamSingleSource<T> {
    public final SingleSource<T> source;

    public SingleToMaybe(SingleSource<T> singleSource) {
        this.source = singleSource;
    }

    @Override // io.reactivex.Maybe
    public void subscribeActual(MaybeObserver<? super T> maybeObserver) {
        this.source.subscribe(new SingleToMaybeObserver(maybeObserver));
    }

    @Override // io.reactivex.internal.fuseable.HasUpstreamSingleSource
    public SingleSource<T> source() {
        return this.source;
    }

    public static final class SingleToMaybeObserver<T> implements SingleObserver<T>, Disposable {
        public final MaybeObserver<? super T> downstream;
        public Disposable upstream;

        public SingleToMaybeObserver(MaybeObserver<? super T> maybeObserver) {
            this.downstream = maybeObserver;
        }

        @Override // io.reactivex.disposables.Disposable
        public void dispose() {
            // The real upstream is disposed before the marker replaces it, so later dispose and
            // isDisposed calls act on the marker.
            this.upstream.dispose();
            this.upstream = ik4.DISPOSED;
        }

        @Override // io.reactivex.disposables.Disposable
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override // io.reactivex.SingleObserver
        public void onError(Throwable th) {
            // The reference is swapped before forwarding, so a dispose made from inside the
            // downstream handler reaches the marker, not the finished upstream.
            this.upstream = ik4.DISPOSED;
            this.downstream.onError(th);
        }

        @Override // io.reactivex.SingleObserver
        public void onSubscribe(Disposable disposable) {
            // ik4.h decides whether to accept the incoming disposable. Only when it does is the
            // disposable stored and the downstream given this observer as its handle.
            if (ik4.h(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override // io.reactivex.SingleObserver
        public void onSuccess(T t) {
            this.upstream = ik4.DISPOSED;
            this.downstream.onSuccess(t);
        }
    }
}
