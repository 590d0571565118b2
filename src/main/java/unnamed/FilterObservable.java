/*
 * An Rx operator that lets downstream see only upstream items a predicate accepts. Subscribing
 * wraps the downstream observer in FilterObserver and subscribes that to the source. In normal
 * mode onNext tests each item and forwards matches; in fused mode the item is not tested in onNext
 * and the predicate runs inside poll instead.
 */
package unnamed;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Predicate;

import java.util.concurrent.ExecutionException;

public final class FilterObservable extends AbstractUpstreamObservable {
    public final Predicate predicate;

    public FilterObservable(ObservableSource observableSource, Predicate predicate) {
        super(observableSource);
        this.predicate = predicate;
    }

    @Override // io.reactivex.Observable
    public void subscribeActual(Observer observer) {
        this.a.subscribe(new FilterObserver(observer, this.predicate));
    }

    public static final class FilterObserver extends c31 {
        public final Predicate predicate;

        public FilterObserver(Observer actual, Predicate predicate) {
            super(actual);
            this.predicate = predicate;
        }

        @Override // unnamed.c31
        public int d(int i) {
            return f(i);
        }

        @Override // io.reactivex.Observer
        public void onNext(Object t) {
            boolean zTest;
            // in fused mode the downstream polls the queue itself
            if (this.e != 0) {
                this.a.onNext(null);
                return;
            }
            try {
                zTest = this.predicate.test(t);
            } catch (Throwable th) {
                // If the predicate throws, the item is not forwarded and the throwable goes to e.
                e(th);
                return;
            }
            if (zTest) {
                this.a.onNext(t);
            }
        }

        @Override
        public Object poll() throws InterruptedException, ExecutionException {
            Object objPoll;
            try {
                // Keeps polling until an item passes or the queue is empty, e.g. a queue of 1, 2,
                // 3 with an even-number test yields 2, and the next poll drops 3 and returns null.
                do {
                    objPoll = this.c.poll();
                } while (objPoll != null && !this.predicate.test(objPoll));
                return objPoll;
            } catch (InterruptedException | ExecutionException | RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new ExecutionException(e);
            }
        }
    }
}
