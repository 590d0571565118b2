/*
 * Base for queue disposables that refuse offer: calling it always throws
 * UnsupportedOperationException, and the other queue methods are left to subclasses.
 */
package unnamed;

import io.reactivex.internal.fuseable.QueueDisposable;

public abstract class UnsupportedOfferDisposable<T> implements QueueDisposable<T> {
    // Offer is not supported
    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
