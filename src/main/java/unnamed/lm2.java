/*
 * Consumes a single RxJava result with two Consumers, keeping the upstream Disposable in its own
 * AtomicReference. onSubscribe stores it through n74.g and dispose goes through n74.a. Both
 * terminal methods set the reference to n74.DISPOSED before calling their consumer, so isDisposed
 * already reports true inside the callback. A consumer that throws is passed to ErrorLogger and
 * ErrorReporter; on the error path the original error and the callback's failure are reported
 * together in a CompositeException.
 */
package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.observers.LambdaConsumerIntrospection;

import java.util.concurrent.atomic.AtomicReference;

public final class lm2 extends AtomicReference implements SingleObserver, Disposable, LambdaConsumerIntrospection {
   private static final long serialVersionUID = -7012088219455310787L;
   final Consumer<Object> onSuccess;
   final Consumer<? super Throwable> onError;

   public lm2(Consumer onSuccess, Consumer onError) {
      this.onSuccess = onSuccess;
      this.onError = onError;
   }

   @Override
   public void dispose() {
      n74.a(this);
   }

   @Override
   public boolean hasCustomOnError() {
      // Reports whether the error consumer differs from the library's ON_ERROR_MISSING
      // placeholder.
      return this.onError != Functions.ON_ERROR_MISSING;
   }

   @Override
   public boolean isDisposed() {
      boolean disposed;
      if (this.get() == n74.DISPOSED) {
         disposed = true;
      } else {
         disposed = false;
      }

      return disposed;
   }

   @Override
   public void onError(Throwable error) {
      this.lazySet(n74.DISPOSED);

      try {
         this.onError.accept(error);
      } catch (Throwable callbackError) {
         ErrorLogger.handle(callbackError);
         ErrorReporter.report(new CompositeException(new Throwable[]{error, callbackError}));
         return;
      }

   }

   @Override
   public void onSubscribe(Disposable disposable) {
      n74.g(this, disposable);
   }

   @Override
   public void onSuccess(Object value) {
      this.lazySet(n74.DISPOSED);

      try {
         this.onSuccess.accept(value);
      } catch (Throwable callbackError) {
         ErrorLogger.handle(callbackError);
         ErrorReporter.report(callbackError);
         return;
      }

   }
}
