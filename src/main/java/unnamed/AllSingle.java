/*
 * Emits a single Boolean that is true when every item from an ObservableSource passes the
 * predicate and false as soon as one item fails. subscribeActual wraps the SingleObserver in an
 * AllObserver and subscribes it to the source. onSubscribe stores the upstream Disposable and
 * hands the AllObserver itself downstream, so disposing the Single disposes the source. The shared
 * done flag lets only one terminal signal reach downstream. fuseToObservable offers the same check
 * as an Observable built from the same source and predicate.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.exceptions.Exceptions;

public final class AllSingle extends Single implements FuseToObservable {
    public final ObservableSource source;
    public final Predicate predicate;

    public AllSingle(ObservableSource source, Predicate predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public Observable fuseToObservable() {
        return RxJavaPlugins.onAssembly(new AllObservable(this.source, this.predicate));
    }

    @Override
    public void subscribeActual(SingleObserver singleObserver) {
        this.source.subscribe(new AllObserver(singleObserver, this.predicate));
    }

    public static final class AllObserver implements Observer, Disposable {
        public final SingleObserver downstream;
        /**
         * Set by the first terminal outcome (false result, completion or error); later items and
         * signals are ignored or sent to the global error handler.
         */
        public boolean done;
        public final Predicate predicate;
        public Disposable upstream;

        public AllObserver(SingleObserver singleObserver, Predicate predicate) {
            this.downstream = singleObserver;
            this.predicate = predicate;
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            // Reached only when no item failed, so an empty source also yields true.
            if (!this.done) {
                this.done = true;
                this.downstream.onSuccess(Boolean.TRUE);
            }
        }

        @Override
        public void onError(Throwable error) {
            // A second terminal event cannot be delivered to a Single, so it goes to RxJavaPlugins
            // instead.
            if (this.done) {
                RxJavaPlugins.onError(error);
                return;
            }
            this.done = true;
            this.downstream.onError(error);
        }

        @Override
        public void onNext(Object value) {
            if (!this.done) {
                boolean passed;
                try {
                    passed = this.predicate.test(value);
                } catch (Throwable error) {
                    // Fatal errors are rethrown here; any other predicate failure cancels the
                    // source before the error is passed downstream.
                    Exceptions.throwIfFatal(error);
                    this.upstream.dispose();
                    onError(error);
                    return;
                }
                // The first failing item settles the answer: with predicate "is even" and items 2,
                // 4, 5, item 5 cancels the source and downstream gets false.
                if (!passed) {
                    this.done = true;
                    this.upstream.dispose();
                    this.downstream.onSuccess(Boolean.FALSE);
                }
            }
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // validate rejects a second subscription when upstream is already set, so downstream
            // sees onSubscribe once.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }
    }
}
