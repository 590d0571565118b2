/*
 * Turns an ObservableSource into a Completable that drops every item and passes on only completion
 * or error. Each subscription wraps the downstream CompletableObserver in an inner observer. That
 * observer forwards the terminal events and routes disposal to the upstream Disposable it received
 * in onSubscribe.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.internal.operators.observable.ObservableIgnoreElements;
import io.reactivex.plugins.RxJavaPlugins;

public final class CompletableFromObservable extends Completable implements FuseToObservable {
   public final ObservableSource source;

   public CompletableFromObservable(ObservableSource source) {
      this.source = source;
   }

   @Override
   public Observable fuseToObservable() {
      // This fusion path gives operators that fuse back to Observable an element-ignoring
      // Observable over the same source, passed through the assembly hook.
      return RxJavaPlugins.onAssembly(new ObservableIgnoreElements(this.source));
   }

   @Override
   public void subscribeActual(CompletableObserver observer) {
      // Each subscription gets its own wrapper, so no state is shared between subscribers.
      this.source.subscribe(new CompletableFromObservable.ObservableToCompletableObserver(observer));
   }

   public static final class ObservableToCompletableObserver implements Observer, Disposable {
      public final CompletableObserver downstream;
      /**
       * This field is set only in onSubscribe, so dispose and isDisposed rely on that call having
       * happened first.
       */
      public Disposable upstream;

      public ObservableToCompletableObserver(CompletableObserver downstream) {
         this.downstream = downstream;
      }

      @Override
      public void onSubscribe(Disposable d) {
         this.upstream = d;
         // The wrapper hands itself downstream instead of the raw Disposable, so downstream
         // disposal goes through it. upstream is assigned before this call because the downstream
         // may dispose right away.
         this.downstream.onSubscribe(this);
      }

      @Override
      public void onNext(Object t) {
      }

      @Override
      public void onError(Throwable e) {
         this.downstream.onError(e);
      }

      @Override
      public void onComplete() {
         this.downstream.onComplete();
      }

      @Override
      public void dispose() {
         this.upstream.dispose();
      }

      @Override
      public boolean isDisposed() {
         return this.upstream.isDisposed();
      }
   }
}
