/*
 * Delivers one fixed value to a Reactive Streams subscriber, either pushed through request or
 * pulled through the fusion queue methods. The atomic state decides which path gets the value, so
 * it goes out at most once.
 */
package unnamed;

import io.reactivex.internal.fuseable.QueueSubscription;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscriber;

// State: 0 = nothing requested yet, 1 = value requested or polled, 2 = cancelled.
public final class ScalarSubscription extends AtomicInteger implements QueueSubscription {
    private static final long serialVersionUID = -3830916580126663321L;
    final Subscriber<Object> subscriber;
    final Object value;

    public ScalarSubscription(Subscriber subscriber, Object value) {
        this.subscriber = subscriber;
        this.value = value;
    }

    @Override
    public void cancel() {
        lazySet(2);
    }

    @Override
    public void clear() {
        lazySet(1);
    }

    @Override
    public int requestFusion(int i) {
        // Grants only bit 1 of the requested mode, which is QueueSubscription.SYNC, so a request
        // for ASYNC (2) alone gets 0.
        return i & 1;
    }

    @Override
    public boolean isEmpty() {
        return get() != 0;
    }

    @Override
    public boolean offer(Object obj) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public Object poll() {
        if (get() != 0) {
            return null;
        }
        lazySet(1);
        return this.value;
    }

    @Override
    public void request(long j) {
        // compareAndSet lets only the first accepted request emit, and onComplete is skipped if
        // cancel ran during onNext.
        if (SubscriptionHelper.validate(j) && compareAndSet(0, 1)) {
            Subscriber subscriber = this.subscriber;
            subscriber.onNext(this.value);
            if (get() != 2) {
                subscriber.onComplete();
            }
        }
    }
}
