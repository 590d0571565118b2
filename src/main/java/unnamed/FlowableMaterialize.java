/*
 * Turns a Flowable's signals into Notification values. Each subscriber is wrapped in a
 * MaterializeSubscriber that wraps every item in an onNext notification, counts it in produced and
 * sends it downstream. Completion and errors become a final notification given to emit. onItem
 * takes a Notification back and only forwards error notifications to RxErrorHandler.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.Notification;

import org.reactivestreams.Subscriber;

public final class FlowableMaterialize extends AbstractFlowable {

    public FlowableMaterialize(Flowable source) {
        super(source);
    }

    @Override
    public void subscribeActual(Subscriber s) {
        // Each subscription gets its own wrapper subscribed to the source.
        source.subscribe(new MaterializeSubscriber(s));
    }

    public static final class MaterializeSubscriber extends BaseSubscriber {

        private static final long serialVersionUID = -3740826063558713822L;

        public MaterializeSubscriber(Subscriber actual) {
            super(actual);
        }

        @Override
        public void onItem(Object o) {
            handleNotification((Notification) o);
        }

        // Errors carried by a notification that is not delivered go to the global handler
        public void handleNotification(Notification notification) {
            if (notification.isOnError())
                RxErrorHandler.handleError(notification.getError());
        }

        @Override
        public void onComplete() {
            // Completion reaches emit as a notification, not as a direct downstream onComplete.
            emit(Notification.createOnComplete());
        }

        @Override
        public void onError(Throwable t) {
            // The error reaches emit as a notification, not as a direct downstream onError.
            emit(Notification.createOnError(t));
        }

        @Override
        public void onNext(Object t) {
            produced++;
            downstream.onNext(Notification.createOnNext(t));
        }
    }
}
