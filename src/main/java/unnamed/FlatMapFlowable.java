/*
 * A Flowable that holds a source publisher, a mapper, an error-delay flag, a concurrency limit and
 * a prefetch count. On each subscription it first offers the source, subscriber and mapper to
 * FlatMapSubscriptionHelper.tryScalarSubscribe. Only if that call returns false does it subscribe
 * the source with the subscriber that e0.d builds from all five settings.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.flowable.e0;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class FlatMapFlowable extends Flowable {
    final int maxConcurrency;
    final int prefetch;
    final Function mapper;
    final Publisher source;
    final boolean delayErrors;

    public FlatMapFlowable(
            Publisher source,
            Function mapper,
            boolean delayErrors,
            int maxConcurrency,
            int prefetch
    ) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
        this.maxConcurrency = maxConcurrency;
        this.prefetch = prefetch;
    }

    @Override
    protected void subscribeActual(Subscriber subscriber) {
        // When the scalar path has handled the subscriber, returning here keeps the source from
        // being subscribed a second time.
        if (FlatMapSubscriptionHelper
                .tryScalarSubscribe(this.source, subscriber, this.mapper)) {
            return;
        }
        this.source.subscribe(e0.d(
                subscriber, this.mapper, this.delayErrors, this.maxConcurrency, this.prefetch
        ));
    }
}
