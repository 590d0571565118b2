/*
 * Holds one replaceable rx Subscription and an unsubscribed flag in a single immutable state
 * object swapped by compare-and-set, so both change together without locks. add swaps in a new
 * subscription, and unsubscribe sets the flag and unsubscribes whatever is held at that moment.
 * Once unsubscribed the holder stays so and unsubscribes anything added later.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;

public final class SubscriptionHolder implements Subscription {
    /**
     * Immutable; each change builds a new instance, so a compare-and-set compares whole states.
     */
    public static final class SubscriptionState {
        public final Subscription subscription;
        public final boolean unsubscribed;
        public SubscriptionState(boolean unsubscribed, Subscription subscription) {
            this.unsubscribed = unsubscribed;
            this.subscription = subscription;
        }
        public SubscriptionState withSubscription(Subscription subscription) {
            return new SubscriptionState(this.unsubscribed, subscription);
        }
        public SubscriptionState asUnsubscribed() {
            return new SubscriptionState(true, this.subscription);
        }
    }

    public final AtomicReference<SubscriptionState> state = new AtomicReference<SubscriptionState>(
            new SubscriptionState(false, EmptySubscriptions.get()));

    public void add(final Subscription subscription) {
        if (subscription == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        }
        for(;;) {
            SubscriptionState current = state.get();

            // Adding after unsubscribe cancels the new subscription at once instead of holding it.
            if (current.unsubscribed) {
                subscription.unsubscribe();
                return;
            }

            // The previous subscription is replaced without being unsubscribed.
            SubscriptionState next = current.withSubscription(subscription);

            // On failure another thread changed the state; the loop rereads it and rechecks the
            // flag.
            if (state.compareAndSet(current, next)) {
                return;
            }
        }
    }

    @Override
    public boolean isUnsubscribed() {
        return state.get().unsubscribed;
    }

    @Override
    public void unsubscribe() {
        for(;;) {
            SubscriptionState current = state.get();

            if (current.unsubscribed) {
                return;
            }

            SubscriptionState next = current.asUnsubscribed();

            // Only the thread whose compare-and-set succeeds calls unsubscribe on the held
            // subscription, so it is unsubscribed at most once even under concurrent calls.
            if (state.compareAndSet(current, next)) {
                current.subscription.unsubscribe();
                return;
            }
        }
    }
}
