/*
 * A Flowable that, on each subscription, subscribes its source publisher with a TakeSubscriber
 * built from the downstream subscriber and the stored limit.
 */
package unnamed;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class FlowableTake extends Flowable {
   public final long limit;
   public final Publisher source;

   public FlowableTake(Publisher source, long limit) {
      this.source = source;
      this.limit = limit;
   }

   @Override
   public void subscribeActual(Subscriber subscriber) {
      this.source.subscribe(new FlowableTakeOperator.TakeSubscriber(subscriber, this.limit));
   }
}
