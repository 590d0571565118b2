/*
 * Delays subscribing to a Single until a trigger Publisher signals. subscribeActual subscribes
 * only to the trigger. The first onNext or onComplete from the trigger subscribes the source, and
 * results reach the downstream observer through a SingleSwitchObserver. A trigger error that
 * arrives before that goes straight downstream. The inner observer extends AtomicReference, and
 * dispose and isDisposed act on the Disposable held there together with the trigger's
 * Subscription.
 */
package unnamed;

import io.reactivex.FlowableSubscriber;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;
import io.reactivex.internal.disposables.DisposableHelper;

public final class AfterPublisherSingle extends Single {
    public final SingleSource source;
    public final Publisher trigger;

    public AfterPublisherSingle(SingleSource source, Publisher publisher) {
        this.source = source;
        this.trigger = publisher;
    }

    @Override // io.reactivex.Single
    public void subscribeActual(SingleObserver observer) {
        this.trigger.subscribe(new AfterPublisherObserver(observer, this.source));
    }

    public static final class AfterPublisherObserver extends AtomicReference implements FlowableSubscriber, Disposable {
        private static final long serialVersionUID = -8565274649390031272L;
        /**
         * Set by the first terminal path. After that, a repeated onComplete is ignored and an
         * error goes to RxErrorHooks instead of downstream.
         */
        boolean done;
        Subscription upstream;
        final SingleObserver<Object> downstream;
        final SingleSource<Object> source;

        public AfterPublisherObserver(SingleObserver observer, SingleSource source) {
            this.downstream = observer;
            this.source = source;
        }

        @Override // io.reactivex.disposables.Disposable
        public void dispose() {
            // The trigger is cancelled first so it sends no more signals. DisposableHelper.dispose
            // then disposes whatever Disposable this reference holds.
            this.upstream.cancel();
            DisposableHelper.dispose(this);
        }

        @Override // io.reactivex.disposables.Disposable
        public boolean isDisposed() {
            return DisposableHelper.isDisposed((Disposable) get());
        }

        @Override // org.reactivestreams.Subscriber
        public void onComplete() {
            if (this.done) {
                return;
            }
            this.done = true;
            this.source.subscribe(new SingleSwitchObserver(this, this.downstream));
        }

        @Override // org.reactivestreams.Subscriber
        public void onError(Throwable e) {
            if (this.done) {
                RxErrorHooks.onError(e);
                return;
            }
            this.done = true;
            this.downstream.onError(e);
        }

        @Override // org.reactivestreams.Subscriber
        public void onNext(Object t) {
            // One item is enough: the trigger is cancelled and treated as completed. The done flag
            // keeps a later onComplete from subscribing the source a second time.
            this.upstream.cancel();
            onComplete();
        }

        @Override // org.reactivestreams.Subscriber
        public void onSubscribe(Subscription s) {
            if (SubscriptionValidator.validate(this.upstream, s)) {
                // upstream is stored before downstream.onSubscribe, so a dispose call made from
                // there can already cancel it. The unbounded request then lets the first item
                // arrive.
                this.upstream = s;
                this.downstream.onSubscribe(this);
                s.request(Long.MAX_VALUE);
            }
        }
    }
}
