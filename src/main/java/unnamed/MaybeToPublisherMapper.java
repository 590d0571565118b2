/*
 * Singleton RxJava Function that turns each MaybeSource into a Publisher by wrapping it in
 * MaybeToFlowable. apply casts its argument, so any other input throws ClassCastException.
 */
package unnamed;

import io.reactivex.MaybeSource;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;
import io.reactivex.internal.operators.maybe.MaybeToFlowable;

public enum MaybeToPublisherMapper implements Function {
    INSTANCE;

    public static Function instance() {
        return INSTANCE;
    }

    public Publisher toPublisher(MaybeSource maybeSource) {
        return new MaybeToFlowable(maybeSource);
    }

    @Override
    public Object apply(Object obj) {
        return toPublisher((MaybeSource) obj);
    }
}
