/*
 * Subscribes through an operator: each incoming subscriber is wrapped by the operator, started,
 * and then subscribed to the source.
 */
package unnamed;

import rx.Observable;

public final class LiftedOnSubscribe implements Observable.OnSubscribe {
    public static final Scheduler2 SCHEDULER = sde.b().c();
    public final Observable.OnSubscribe source;
    public final Observable.Operator operator;

    public LiftedOnSubscribe(Observable.OnSubscribe<?> source, Observable.Operator operator) {
        this.source = source;
        this.operator = operator;
    }

    public void call(Subscriber2 s) {
        try {
            // A failure while building the wrapped subscriber goes to the original subscriber; one
            // raised by onStart or during source.call goes to the wrapped one.
            final Subscriber2 sub = (Subscriber2) SCHEDULER.wrapOperator(operator).call(s);

            try {
                sub.onStart();
                source.call(sub);
            } catch (Throwable e) {
                RxExceptions.throwIfFatal(e);
                sub.onError(e);
            }
        } catch (Throwable e) {
            RxExceptions.throwIfFatal(e);
            s.onError(e);
        }
    }

    @Override
    public void call(Object o) {
        call((Subscriber2) o);
    }
}
