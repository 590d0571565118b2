/*
 * Shortcuts for Flowable chains whose source or mapped publisher implements Callable, so a single
 * value can be taken synchronously instead of through a full subscription. mapCallable wraps a
 * fixed value and a mapper into MapCallableFlowable, which maps on each subscribe, and
 * subscribeCallable does the same for an existing Callable source. In both paths a Callable that
 * returns null completes the subscriber as empty, a thrown error reaches it through
 * EmptySubscription.error, and a mapped publisher that is not Callable is simply subscribed to.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.subscriptions.EmptySubscription;

public abstract class CallableFlowables {
   /**
    * Passing through RxJavaPlugins.onAssembly lets any installed assembly hook wrap or replace the
    * new Flowable.
    */
   public static Flowable mapCallable(Object value, Function mapper) {
      return RxJavaPlugins.onAssembly(new MapCallableFlowable(value, mapper));
   }

   // Returns true when the source is a Callable and the subscriber has been handled here.
   public static boolean subscribeCallable(Publisher source, Subscriber subscriber, Function mapper) {
      if(source instanceof Callable) {
         Object u;
         try {
            u = ((Callable) source).call();
         }
         catch(Throwable ex) {
            // Fatal JVM errors are rethrown here instead of being delivered as onError; only
            // non-fatal ones reach the subscriber.
            Exceptions.throwIfFatal(ex);
            EmptySubscription.error(ex, subscriber);
            return true;
         }
         if(u == null) {
            Subscriptions.complete(subscriber);
            return true;
         }
         Publisher p;
         try {
            p = (Publisher) ObjectHelper.requireNonNull(mapper.apply(u), "The mapper returned a null Publisher");
         }
         catch(Throwable ex) {
            Exceptions.throwIfFatal(ex);
            EmptySubscription.error(ex, subscriber);
            return true;
         }
         // A mapped publisher that is itself Callable is unwrapped too, so a source yielding x
         // mapped to a Callable yielding y emits y through a ScalarSubscription without
         // subscribing to the inner publisher.
         if(p instanceof Callable) {
            Object u2;
            try {
               u2 = ((Callable) p).call();
            }
            catch(Throwable ex) {
               Exceptions.throwIfFatal(ex);
               EmptySubscription.error(ex, subscriber);
               return true;
            }
            if(u2 == null) {
               Subscriptions.complete(subscriber);
               return true;
            }
            subscriber.onSubscribe(new ScalarSubscription(subscriber, u2));
         }
         else {
            p.subscribe(subscriber);
         }
         return true;
      }
      // On false nothing has been sent to the subscriber, so the caller must subscribe it the
      // usual way.
      return false;
   }

   /**
    * Flowable over one known value; the mapper runs at subscribe time rather than at assembly, so
    * each subscriber triggers a new mapper call and gets its own publisher.
    */
   public static final class MapCallableFlowable extends Flowable {
      public final Object value;

      public final Function mapper;

      public MapCallableFlowable(Object value, Function mapper) {
         this.value = value;
         this.mapper = mapper;
      }

      @Override
      public void subscribeActual(Subscriber s) {
         Publisher other;
         try {
            other = (Publisher) ObjectHelper.requireNonNull(mapper.apply(value), "The mapper returned a null Publisher");
         }
         catch(Throwable ex) {
            EmptySubscription.error(ex, s);
            return;
         }
         if(other instanceof Callable) {
            Object v;
            try {
               v = ((Callable) other).call();
            }
            catch(Throwable ex) {
               Exceptions.throwIfFatal(ex);
               EmptySubscription.error(ex, s);
               return;
            }
            if(v == null) {
               Subscriptions.complete(s);
               return;
            }
            s.onSubscribe(new ScalarSubscription(s, v));
         }
         else {
            other.subscribe(s);
         }
      }
   }
}
