/*
 * Wraps a Callable as a Flowable: call() runs it directly, and each subscription runs it once
 * more. subscribeActual hands the subscriber a tx3 first, then runs the callable. A result goes to
 * that tx3 through e. A throw goes to ErrorReporter.b and then to one of two error paths.
 */
package unnamed;

import io.reactivex.Flowable;

import java.util.concurrent.Callable;

import org.reactivestreams.Subscriber;

public final class FlowableFromCallable extends Flowable implements Callable {
    final Callable callable;

    public FlowableFromCallable(Callable callable) {
        this.callable = callable;
    }

    @Override
    public Object call() throws Exception {
        return Comparison.e(this.callable.call(), "The callable returned a null value");
    }

    @Override
    public void subscribeActual(Subscriber subscriber) {
        tx3 subscription = new tx3(subscriber);
        subscriber.onSubscribe(subscription);
        Object value;
        try {
            value = Comparison.e(this.callable.call(), "The callable returned a null value");
        } catch (Throwable error) {
            ErrorReporter.b(error);
            // When subscription.f() is true the error goes to RxPlugins.u instead of the
            // subscriber. The subscriber then receives no onError call.
            if (subscription.f()) {
                RxPlugins.u(error);
            } else {
                subscriber.onError(error);
            }
            return;
        }
        subscription.e(value);
    }
}
