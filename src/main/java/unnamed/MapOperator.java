/*
 * Rx operator that transforms each item with a mapper before passing it downstream. call wraps the
 * downstream subscriber in a MapSubscriber, adds that wrapper to it and returns the wrapper. When
 * the mapper throws, the wrapper first lets fatal errors propagate. Otherwise it unsubscribes and
 * sends the error downstream. The done flag then routes any later error to ErrorHooks instead of
 * to the downstream subscriber.
 */
package unnamed;

import rx.Observable;
import rx.Producer;
import rx.exceptions.OnErrorThrowable;
import rx.functions.Func1;

public final class MapOperator implements Observable.Operator {
    final Func1 mapper;

    public MapOperator(final Func1 mapper) {
        this.mapper = mapper;
    }

    public BaseSubscriber mapSubscriber(final BaseSubscriber child) {
        final MapSubscriber mapSubscriber = new MapSubscriber(child, this.mapper);
        child.add(mapSubscriber);
        return mapSubscriber;
    }

    @Override
    public Object call(Object o) {
        return mapSubscriber((BaseSubscriber) o);
    }

    static final class MapSubscriber extends BaseSubscriber {
        final BaseSubscriber actual;
        final Func1 mapper;
        boolean done;

        public MapSubscriber(final BaseSubscriber actual, final Func1 mapper) {
            super();
            this.actual = actual;
            this.mapper = mapper;
        }

        @Override
        public void onCompleted() {
            if (this.done) {
                return;
            }
            this.actual.onCompleted();
        }

        @Override
        public void onError(final Throwable t) {
            if (this.done) {
                // An error that arrives after one has already been delivered goes to ErrorHooks,
                // so actual never receives two errors.
                ErrorHooks.onError(t);
                return;
            }
            this.done = true;
            this.actual.onError(t);
        }

        @Override
        public void onNext(final Object o) {
            final Object call;
            try {
                call = this.mapper.call(o);
            }
            catch (Throwable t) {
                // FatalErrors.throwIfFatal runs before any cleanup, so a throwable it rethrows
                // leaves onNext without unsubscribing.
                FatalErrors.throwIfFatal(t);
                this.unsubscribe();
                // Going through this.onError rather than actual.onError sets done, so a second
                // failure is not delivered downstream.
                this.onError(OnErrorThrowable.a(t, o));
                return;
            }
            // Reached only when the mapper returned normally, so each mapped value goes downstream
            // in the order the items arrived.
            this.actual.onNext(call);
        }

        @Override
        public void setProducer(final Producer producer) {
            // The producer is handed straight to actual, so requests for items stay under the
            // downstream subscriber's control.
            this.actual.setProducer(producer);
        }
    }
}
