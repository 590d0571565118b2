/*
 * Presents an RxJava Single as a Flowable: each subscriber is wrapped in
 * SingleToFlowableSubscriber, which is then subscribed to the source. The wrapper keeps the
 * Single's disposable and passes itself downstream as the subscription. It sends success through
 * its tx3 base's e call and errors straight to the subscriber, and cancel also disposes the
 * Single.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscriber;
import io.reactivex.internal.disposables.DisposableHelper;

public final class SingleToFlowable extends Flowable {
   final SingleSource source;

   public SingleToFlowable(SingleSource singleV2) {
      this.source = singleV2;
   }

   public void subscribeActual(Subscriber subscriber) {
      this.source.subscribe(new SingleToFlowableSubscriber(subscriber));
   }

   static final class SingleToFlowableSubscriber extends tx3 implements SingleObserver {
      private static final long serialVersionUID = 187782011903685568L;
      Disposable upstream;

      SingleToFlowableSubscriber(Subscriber subscriber) {
         super(subscriber);
      }

      public void cancel() {
         super.cancel();
         this.upstream.dispose();
      }

      public void onError(Throwable error) {
         this.downstream.onError(error);
      }

      public void onSubscribe(Disposable disposable) {
         // validate keeps only the first disposable, so the subscriber receives onSubscribe once.
         if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
         }

      }

      public void onSuccess(Object value) {
         this.e(value);
      }
   }
}
