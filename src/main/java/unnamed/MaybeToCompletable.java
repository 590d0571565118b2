/*
 * Turns a Maybe source into a Completable that drops any success value. Subscribing wraps the
 * downstream observer in an inner observer that forwards the subscription, maps both success and
 * completion to onComplete, and passes errors through. The inner observer keeps the upstream
 * disposable and swaps it for the DISPOSED marker once a terminal signal arrives. fuseToMaybe lets
 * operators get a Maybe view of the same source instead of this wrapper.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.fuseable.FuseToMaybe;
import io.reactivex.plugins.RxJavaPlugins;

public final class MaybeToCompletable extends Completable implements FuseToMaybe {
    public final MaybeSource source;

    public MaybeToCompletable(MaybeSource maybeSource) {
        this.source = maybeSource;
    }

    @Override // io.reactivex.internal.fuseable.FuseToMaybe
    public Maybe fuseToMaybe() {
        // The raw source is wrapped and passed through RxJavaPlugins, so any assembly hooks see
        // the new Maybe.
        return RxJavaPlugins.onAssembly(new MaybeSourceHolder(this.source));
    }

    @Override // io.reactivex.Completable
    public void subscribeActual(CompletableObserver completableObserver) {
        this.source.subscribe(new MaybeToCompletableObserver(completableObserver));
    }

    public static final class MaybeToCompletableObserver implements MaybeObserver, Disposable {
        public final CompletableObserver downstream;
        public Disposable upstream;

        public MaybeToCompletableObserver(CompletableObserver completableObserver) {
            this.downstream = completableObserver;
        }

        @Override // io.reactivex.disposables.Disposable
        public void dispose() {
            this.upstream.dispose();
            // After disposing, the field holds the marker, so isDisposed then reports the marker's
            // state rather than the old upstream's.
            this.upstream = DisposableStates.DISPOSED;
        }

        @Override // io.reactivex.disposables.Disposable
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override // io.reactivex.MaybeObserver
        public void onComplete() {
            this.upstream = DisposableStates.DISPOSED;
            this.downstream.onComplete();
        }

        @Override // io.reactivex.MaybeObserver
        public void onError(Throwable th) {
            this.upstream = DisposableStates.DISPOSED;
            this.downstream.onError(th);
        }

        @Override // io.reactivex.MaybeObserver
        public void onSubscribe(Disposable disposable) {
            // The disposable is stored, and the downstream is given this observer as its handle,
            // only when validate accepts the pair; the downstream then cancels through dispose.
            if (DisposableStates.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override // io.reactivex.MaybeObserver
        public void onSuccess(Object obj) {
            this.upstream = DisposableStates.DISPOSED;
            // The value is ignored; a success counts as plain completion.
            this.downstream.onComplete();
        }
    }
}
