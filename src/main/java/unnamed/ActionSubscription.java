/*
 * An RxJava Subscription that runs its stored action at most once on unsubscribe, using an atomic
 * reference in which the shared EMPTY action marks the unsubscribed state.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
import rx.functions.Action0;

public final class ActionSubscription implements Subscription {
    static final Action0 EMPTY = new Action0() {
        @Override
        public void call() {
        }
    };
    final AtomicReference<Action0> state;

    private ActionSubscription(Action0 action) {
        this.state = new AtomicReference<>(action);
    }

    public static ActionSubscription empty() {
        return new ActionSubscription();
    }

    public static ActionSubscription of(Action0 action) {
        return new ActionSubscription(action);
    }

    @Override
    public boolean isUnsubscribed() {
        return this.state.get() == EMPTY;
    }

    @Override
    public final void unsubscribe() {
        Action0 action0 = EMPTY;
        if (this.state.get() != action0) {
            // getAndSet hands the stored action to only one of several racing callers; a null
            // action from the no-argument constructor is swapped for EMPTY but not run.
            Action0 andSet = this.state.getAndSet(action0);
            if (andSet != null && andSet != action0) {
                andSet.call();
            }
        }
    }

    public ActionSubscription() {
        this.state = new AtomicReference<>();
    }
}
