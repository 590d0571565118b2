/*
 * Producer that emits one value and then completes, the first time a positive amount is requested.
 * It extends AtomicBoolean so that compareAndSet can flip the emitted flag exactly once, which
 * turns later or concurrent requests into no-ops.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Producer;

public final class SingleValueProducer extends AtomicBoolean implements Producer {
    private static final long serialVersionUID = -3353584923995471404L;
    final ValueSubscriber child;
    final Object value;

    public SingleValueProducer(ValueSubscriber child, Object value) {
        this.child = child;
        this.value = value;
    }

    @Override // rx.Producer
    public void request(long n) {
        if (n < 0) {
            throw new IllegalArgumentException("n >= 0 required");
        } else if (n != 0 && compareAndSet(false, true)) {
            ValueSubscriber child = this.child;
            Object value = this.value;
            if (!child.isUnsubscribed()) {
                try {
                    child.onNext(value);
                } catch (Throwable e) {
                    ErrorReporter.report(e, child, value);
                    return;
                }
                // Checked again because the subscriber may unsubscribe while handling onNext.
                if (!child.isUnsubscribed()) {
                    child.onCompleted();
                }
            }
        }
    }
}
