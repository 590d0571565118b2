/*
 * Presents an RxJava Maybe as an Observable: each subscription wraps the observer in
 * MaybeToObservableObserver and subscribes that wrapper to the source Maybe. The wrapper keeps the
 * Maybe's disposable and hands itself downstream as the disposable. It forwards success,
 * completion and errors through its sx3 base's b, a and e calls. source() exposes the upstream
 * Maybe through HasUpstreamMaybeSource.
 */
package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.fuseable.HasUpstreamMaybeSource;
import io.reactivex.internal.disposables.DisposableHelper;

public final class MaybeToObservable extends Observable implements HasUpstreamMaybeSource {
   final MaybeSource source;

   public MaybeToObservable(MaybeSource source) {
      this.source = source;
   }

   public static MaybeObserver wrapObserver(Observer observer) {
      return new MaybeToObservableObserver(observer);
   }

   protected void subscribeActual(Observer observer) {
      this.source.subscribe(wrapObserver(observer));
   }

   public MaybeSource source() {
      return this.source;
   }

   static final class MaybeToObservableObserver extends sx3 implements MaybeObserver {
      private static final long serialVersionUID = 7603343402964826922L;
      Disposable upstream;

      MaybeToObservableObserver(Observer observer) {
         super(observer);
      }

      public void dispose() {
         super.dispose();
         // Disposal reaches the Maybe only through this line, after the base's own dispose.
         this.upstream.dispose();
      }

      public void onComplete() {
         this.a();
      }

      public void onError(Throwable error) {
         this.e(error);
      }

      public void onSubscribe(Disposable disposable) {
         // validate accepts only the first disposable and rejects any later one, so downstream
         // receives onSubscribe once.
         if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
         }

      }

      public void onSuccess(Object value) {
         this.b(value);
      }
   }
}
