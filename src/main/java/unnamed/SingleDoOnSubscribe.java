/*
 * Runs a consumer on each subscriber's disposable before the subscriber sees it.
 * DoOnSubscribeObserver sits between the source and downstream. On a normal subscription it calls
 * the consumer and then forwards onSubscribe. If the consumer throws, it marks itself done,
 * disposes the source and hands the error and downstream to EmptyDisposable.m instead. After that,
 * a later success is dropped and a later error goes to ErrorReporter.u.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class SingleDoOnSubscribe extends Single {
   final Consumer onSubscribeConsumer;
   final SingleSource source;

   public SingleDoOnSubscribe(SingleSource source, Consumer consumer) {
      this.source = source;
      this.onSubscribeConsumer = consumer;
   }

   protected void subscribeActual(SingleObserver singleObserver) {
      this.source.subscribe(new DoOnSubscribeObserver(singleObserver, this.onSubscribeConsumer));
   }

   static final class DoOnSubscribeObserver implements SingleObserver {
      /**
       * Set only when the consumer fails; once it is true, no signal from the source reaches
       * downstream.
       */
      boolean done;
      final SingleObserver downstream;
      final Consumer onSubscribeConsumer;

      DoOnSubscribeObserver(SingleObserver singleObserver, Consumer consumer) {
         this.downstream = singleObserver;
         this.onSubscribeConsumer = consumer;
      }

      public void onError(Throwable error) {
         if (this.done) {
            ErrorReporter.u(error);
         } else {
            this.downstream.onError(error);
         }

      }

      public void onSubscribe(Disposable disposable) {
         try {
            this.onSubscribeConsumer.accept(disposable);
         } catch (Throwable error) {
            ErrorLogger.b(error);
            this.done = true;
            disposable.dispose();
            EmptyDisposable.m(error, this.downstream);
            return;
         }

         this.downstream.onSubscribe(disposable);
      }

      public void onSuccess(Object value) {
         if (!this.done) {
            this.downstream.onSuccess(value);
         }

      }
   }
}
