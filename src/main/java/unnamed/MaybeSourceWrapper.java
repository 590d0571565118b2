/*
 * Relays a Maybe source to one observer per subscription through a_2, which forwards onSubscribe
 * when ik4.h accepts the disposable and passes at most one terminal signal downstream. After
 * dispose or any terminal signal, upstream holds ik4.DISPOSED and downstream is null, so later
 * signals are dropped and neither side keeps a reference to the other.
 */
package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;

public final class MaybeSourceWrapper extends MaybeSourceBase {
    public MaybeSourceWrapper(MaybeSource source2) {
        super(source2);
    }

    @Override
    public final void subscribeActual(MaybeObserver maybeObserver) {
        source.subscribe(new MaybeSourceWrapper.a_2(maybeObserver));
    }

    public static final class a_2 implements MaybeObserver, Disposable {
        public MaybeObserver downstream;
        public Disposable upstream;

        public a_2(MaybeObserver maybeObserver) {
            downstream = maybeObserver;
        }

        @Override
        public final void dispose() {
            // Downstream is cleared before upstream is disposed, so a signal arriving during or
            // after dispose finds null and is dropped.
            downstream = null;
            upstream.dispose();
            upstream = ik4.DISPOSED;
        }

        @Override
        public final boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public final void onComplete() {
            upstream = ik4.DISPOSED;
            // The observer is read into a local and the field nulled before the call, so a
            // re-entrant terminal signal sees null and does nothing; onError and onSuccess follow
            // the same order.
            MaybeObserver maybeObserver = downstream;
            if (maybeObserver != null) {
                downstream = null;
                maybeObserver.onComplete();
            }
        }

        @Override
        public final void onError(Throwable th) {
            upstream = ik4.DISPOSED;
            MaybeObserver maybeObserver = downstream;
            if (maybeObserver != null) {
                downstream = null;
                maybeObserver.onError(th);
            }
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // Only an accepted disposable is stored and this wrapper handed downstream, which lets
            // the observer dispose through it.
            if (ik4.h(upstream, disposable)) {
                upstream = disposable;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(Object obj) {
            upstream = ik4.DISPOSED;
            MaybeObserver maybeObserver = downstream;
            if (maybeObserver != null) {
                downstream = null;
                maybeObserver.onSuccess(obj);
            }
        }
    }
}
