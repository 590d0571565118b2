/*
 * Wraps a Completable source so that chosen errors become completion. Each subscription subscribes
 * the source with a new inner observer. That observer passes subscription and completion straight
 * through, and on error asks the outer predicate whether to swallow the error. The inner class is
 * non-static, so every observer reads the predicate of the Completable that created it.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Predicate;
import io.reactivex.exceptions.Exceptions;

public final class CompletableOnErrorPredicate extends Completable {
    public final Predicate predicate;

    public final CompletableSource source;

    public CompletableOnErrorPredicate(CompletableSource source, Predicate predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        // A new observer for each subscriber keeps downstreams separate, and nothing is subscribed
        // to the source until a subscriber arrives.
        this.source.subscribe(new OnErrorPredicateObserver(observer));
    }

    public final class OnErrorPredicateObserver implements CompletableObserver {

        public final CompletableObserver downstream;

        public OnErrorPredicateObserver(CompletableObserver actual) {
            this.downstream = actual;
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        /**
         * For example, with a predicate that returns true for IOException, an IOException reaches
         * the downstream as onComplete, while an IllegalStateException is forwarded unchanged as
         * onError.
         */
        @Override
        public void onError(Throwable e) {
            boolean b;
            try {
                b = CompletableOnErrorPredicate.this.predicate.test(e);
            } catch (Throwable ex) {
                // Fatal errors such as VirtualMachineError are rethrown. Any other predicate
                // failure is reported together with the original error in a CompositeException,
                // and neither onComplete nor the plain original onError is sent.
                Exceptions.throwIfFatal(ex);
                this.downstream.onError(new CompositeException(e, ex));
                return;
            }
            if (b) {
                this.downstream.onComplete();
            } else {
                this.downstream.onError(e);
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            this.downstream.onSubscribe(d);
        }
    }
}
