/*
 * Emits at most one value to a subscriber, once both a value has been offered and a positive
 * amount has been requested, in either order. The atomic int tracks progress: 0 means neither, 1
 * value held, 2 requested, 3 emitted. compareAndSet ensures only one thread moves the state to 3
 * and emits.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Producer;

public final class SingleItemProducer<T> extends AtomicInteger implements Producer {
    private static final long serialVersionUID = -2873467947112093874L;
    final RxSubscriber child;
    Object value;

    public SingleItemProducer(RxSubscriber subscriber) {
        this.child = subscriber;
    }

    public static <T> void emitToSubscriber(RxSubscriber subscriber, T t) {
        if (subscriber.isUnsubscribed()) {
            return;
        }
        // If onNext throws, the error goes to throwOrReport and onCompleted is skipped.
        try {
            subscriber.onNext(t);
        } catch (Throwable th) {
            RxExceptions.throwOrReport(th, subscriber, t);
            return;
        }
        // The check is repeated because onNext itself may have unsubscribed.
        if (subscriber.isUnsubscribed()) {
            return;
        }
        subscriber.onCompleted();
    }

    /**
     * The value is stored before state 1 is published, so a racing request that sees 1 reads it.
     * If a request came first (state 2), the value is emitted at once, and any offer after state 1
     * or 3 is dropped.
     */
    public void offerValue(T t) {
        do {
            int i = get();
            if (i != 0) {
                if (i == 2 && compareAndSet(2, 3)) {
                    emitToSubscriber(this.child, t);
                    return;
                }
                return;
            }
            this.value = t;
        } while (!compareAndSet(0, 1));
    }

    @Override // rx.Producer
    public void request(long j) {
        int i;
        // Negative counts throw and zero does nothing. Any positive count, however large, allows
        // exactly the one value.
        if (j < 0) {
            throw new IllegalArgumentException("n >= 0 required");
        }
        if (j == 0) {
            return;
        }
        do {
            i = get();
            if (i != 0) {
                if (i != 1 || !compareAndSet(1, 3)) {
                    return;
                }
                emitToSubscriber(this.child, this.value);
                return;
            }
        } while (!compareAndSet(0, 2));
    }
}
