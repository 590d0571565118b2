/*
 * Turns a Reactive Streams publisher into a Maybe that emits only the last item produced. Each
 * subscription wraps the observer in a subscriber that requests everything and remembers the
 * latest item. On completion the subscriber reports success with that item, or plain completion if
 * none arrived. The subscriber also acts as the observer's Disposable, and a CANCELLED marker in
 * its subscription field records that it is finished or disposed.
 */
package unnamed;

import io.reactivex.FlowableSubscriber;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

public final class FlowableToMaybe extends Maybe {
    final Publisher source;

    public FlowableToMaybe(Publisher publisher) {
        this.source = publisher;
    }

    @Override // io.reactivex.Maybe
    protected void subscribeActual(MaybeObserver maybeObserver) {
        this.source.subscribe(new LastItemSubscriber(maybeObserver));
    }

    static final class LastItemSubscriber implements FlowableSubscriber, Disposable {
        /**
         * Holds only the most recent onNext value, because each new value overwrites the previous
         * one.
         */
        Object item;
        final MaybeObserver observer;
        Subscription subscription;

        LastItemSubscriber(MaybeObserver maybeObserver) {
            this.observer = maybeObserver;
        }

        @Override // io.reactivex.disposables.Disposable
        public void dispose() {
            this.subscription.cancel();
            this.subscription = SubscriptionStatus.CANCELLED;
        }

        @Override // io.reactivex.disposables.Disposable
        public boolean isDisposed() {
            return this.subscription == SubscriptionStatus.CANCELLED;
        }

        @Override // org.reactivestreams.Subscriber
        public void onComplete() {
            // The subscriber is marked done before signalling, so isDisposed reports true from
            // here on.
            this.subscription = SubscriptionStatus.CANCELLED;
            Object lastItem = this.item;
            // A null item means onNext never ran, as with an empty source, so the Maybe completes
            // without a value.
            if (lastItem != null) {
                this.item = null;
                this.observer.onSuccess(lastItem);
            } else {
                this.observer.onComplete();
            }
        }

        @Override // org.reactivestreams.Subscriber
        public void onError(Throwable error) {
            this.subscription = SubscriptionStatus.CANCELLED;
            // Any stored item is dropped, so an error never yields success.
            this.item = null;
            this.observer.onError(error);
        }

        @Override // org.reactivestreams.Subscriber
        public void onNext(Object value) {
            this.item = value;
        }

        @Override // io.reactivex.FlowableSubscriber, org.reactivestreams.Subscriber
        public void onSubscribe(Subscription subscription) {
            // The subscription is stored and requested only when validate accepts it against the
            // current field; otherwise nothing is stored or requested.
            if (SubscriptionStatus.validate(this.subscription, subscription)) {
                this.subscription = subscription;
                this.observer.onSubscribe(this);
                // The request is unbounded because every item must be seen to find the last one,
                // and onSubscribe reaches the observer first so it can dispose early.
                subscription.request(Long.MAX_VALUE);
            }
        }
    }
}
