/*
 * Wraps a CompletableSource so that disposing a subscription disposes the upstream on a given
 * Scheduler instead of the caller's thread. Each subscriber gets its own UnsubscribeOnObserver,
 * placed between the source and the downstream. The observer hands itself downstream as the
 * Disposable, drops completion after disposal and sends late errors to the global RxJava error
 * handler.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class UnsubscribeOnCompletable extends Completable {
   public final CompletableSource source;
   public final Scheduler scheduler;

   public UnsubscribeOnCompletable(CompletableSource source, Scheduler scheduler) {
      this.source = source;
      this.scheduler = scheduler;
   }

   @Override
   public void subscribeActual(CompletableObserver observer) {
      this.source.subscribe(new UnsubscribeOnCompletable.UnsubscribeOnObserver(observer, this.scheduler));
   }

   public static final class UnsubscribeOnObserver implements CompletableObserver, Disposable, Runnable {
      public final CompletableObserver downstream;
      public volatile boolean disposed;
      public final Scheduler scheduler;
      public Disposable upstream;

      public UnsubscribeOnObserver(CompletableObserver downstream, Scheduler scheduler) {
         this.downstream = downstream;
         this.scheduler = scheduler;
      }

      @Override
      public void dispose() {
         // The flag is set before scheduling, so events that arrive while the upstream dispose is
         // still queued are already suppressed.
         this.disposed = true;
         this.scheduler.scheduleDirect(this);
      }

      @Override
      public boolean isDisposed() {
         return this.disposed;
      }

      @Override
      public void onComplete() {
         if (!this.disposed) {
            this.downstream.onComplete();
         }
      }

      @Override
      public void onError(Throwable error) {
         if (this.disposed) {
            RxJavaPlugins.onError(error);
         } else {
            this.downstream.onError(error);
         }
      }

      @Override
      public void onSubscribe(Disposable disposable) {
         // validate rejects a second onSubscribe and keeps the first upstream. Downstream receives
         // this observer, not the upstream, so its dispose calls go through the scheduler.
         if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
         }
      }

      @Override
      public void run() {
         // Runs on the scheduler's thread. Replacing the reference with DISPOSED marks the
         // upstream as finished once it has been disposed.
         this.upstream.dispose();
         this.upstream = DisposableHelper.DISPOSED;
      }
   }
}
