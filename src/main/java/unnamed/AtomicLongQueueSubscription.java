/*
 * Base for queue subscriptions that carry their own atomic long state by extending AtomicLong.
 * Calling offer always throws UnsupportedOperationException.
 */
package unnamed;

import io.reactivex.internal.fuseable.QueueSubscription;

import java.util.concurrent.atomic.AtomicLong;

public abstract class AtomicLongQueueSubscription extends AtomicLong implements QueueSubscription {
    private static final long serialVersionUID = -6671519529404341862L;

    @Override
    public final boolean offer(Object obj) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
