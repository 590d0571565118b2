/*
 * Shared drain routines for reactive queues. drain, drainRequested and postCompleteAddRequest emit
 * items still queued after completion, and they share an AtomicLong that packs a completion bit
 * with the outstanding request count. The two drain loops poll until they finish, pairing a work
 * counter on the QueueDrain with the checkTerminated helpers, which decide when to signal an error
 * or completion.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.functions.BooleanSupplier;
import io.reactivex.internal.fuseable.SimplePlainQueue;
import io.reactivex.internal.fuseable.SimpleQueue;
import io.reactivex.internal.util.ObservableQueueDrain;
import io.reactivex.internal.util.QueueDrain;

import java.util.Queue;
import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public abstract class QueueDrainHelper {

   // The top bit of the state marks completion; the remaining bits hold the requested amount.
   static final long COMPLETED_MASK = 0x8000_0000_0000_0000L;
   static final long REQUESTED_MASK = 0x7FFF_FFFF_FFFF_FFFFL;

   /**
    * Emits items while requests last, starting from state n. r starts at n's completion bit, so r
    * == n means every requested item has been sent. Returns true once the subscriber is finished,
    * by cancellation or completion, and false when requests run out while items are still queued.
    */
   static boolean drainRequested(long n, Subscriber subscriber, Queue queue, AtomicLong atomicLong, BooleanSupplier isCancelled) {

      long r = n & COMPLETED_MASK;

      for(;;) {

         while(r != n) {

            // Cancellation is checked before every poll, and a supplier that throws counts as
            // cancelled.
            boolean c = runSupplierSafely(isCancelled);
            if (c) {
               return true;
            }

            Object t = queue.poll();

            if (t == null) {
               subscriber.onComplete();
               return true;
            }

            subscriber.onNext(t);

            ++r;
         }

         if (runSupplierSafely(isCancelled)) {
            return true;
         }

         // All requests are used, but an empty queue lets completion go out without waiting for
         // more.
         if (queue.isEmpty()) {
            subscriber.onComplete();
            return true;
         }

         // If no requests arrived meanwhile, the count just emitted is subtracted. For example,
         // state COMPLETED|3 after 3 items drops to COMPLETED|0, and the method returns false. A
         // newer n keeps the loop emitting up to it.
         n = atomicLong.get();
         if (n == r) {
            n = atomicLong.addAndGet(-(r & REQUESTED_MASK));
            if ((n & REQUESTED_MASK) == 0L) {
               return false;
            }

            // r restarts at the completion bit, so the next round emits exactly the requests left
            // in n.
            r = n & COMPLETED_MASK;
         }
      }
   }

   public static boolean checkTerminatedObserver(boolean terminated, boolean empty, Observer obs, boolean delayError, SimpleQueue q, Disposable dispose, ObservableQueueDrain qd) {
      // Cancellation overrides everything else: pending items are dropped and the Disposable is
      // released.
      if (qd.cancelled()) {
         q.clear();
         dispose.dispose();
         return true;
      } else {
         if (terminated) {
            // With delayError, termination is signalled only once the queue is empty, and a stored
            // error then goes out instead of completion.
            if (delayError) {
               if (empty) {
                  if (dispose != null) {
                     dispose.dispose();
                  }

                  Throwable e = qd.a();
                  if (e != null) {
                     obs.onError(e);
                  } else {
                     obs.onComplete();
                  }

                  return true;
               }
            } else {
               // Without delayError, a stored error is sent at once and unsent items are cleared,
               // while plain completion still waits for an empty queue.
               Throwable e = qd.a();
               if (e != null) {
                  q.clear();
                  if (dispose != null) {
                     dispose.dispose();
                  }

                  obs.onError(e);
                  return true;
               }

               if (empty) {
                  if (dispose != null) {
                     dispose.dispose();
                  }

                  obs.onComplete();
                  return true;
               }
            }
         }

         return false;
      }
   }

   /**
    * Makes the same decisions as checkTerminatedObserver but has no Disposable, so the cancelled
    * path only clears the queue.
    */
   public static boolean checkTerminatedSubscriber(boolean terminated, boolean empty, Subscriber s, boolean delayError, SimpleQueue q, QueueDrain qd) {
      if (qd.cancelled()) {
         q.clear();
         return true;
      } else {
         if (terminated) {
            if (delayError) {
               if (empty) {
                  Throwable e = qd.a();
                  if (e != null) {
                     s.onError(e);
                  } else {
                     s.onComplete();
                  }

                  return true;
               }
            } else {
               Throwable e = qd.a();
               if (e != null) {
                  q.clear();
                  s.onError(e);
                  return true;
               }

               if (empty) {
                  s.onComplete();
                  return true;
               }
            }
         }

         return false;
      }
   }

   public static SimpleQueue createQueue(int capacityHint) {
      // A negative hint selects fvd sized by its absolute value, and any other hint selects dvd.
      // For example, -16 gives fvd(16) and 16 gives dvd(16).
      return (SimpleQueue)(capacityHint < 0 ? new fvd(-capacityHint) : new dvd(capacityHint));
   }

   public static void drainObserverLoop(SimplePlainQueue q, Observer observer, boolean delayError, Disposable dispose, ObservableQueueDrain observableQueueDrain) {
      // missed is the amount of work already accounted for, and it is handed back negated to qd.b
      // when the queue runs empty.
      int missed = 1;

      for(;;) {
         if (checkTerminatedObserver(observableQueueDrain.c(), q.isEmpty(), observer, delayError, q, dispose, observableQueueDrain)) {
            return;
         }

         for(;;) {
            // The done flag is read before polling, so done together with an empty poll leaves
            // behind no item queued before done was set.
            boolean d = observableQueueDrain.c();
            Object v = q.poll();
            boolean empty = v == null;
            if (checkTerminatedObserver(d, empty, observer, delayError, q, dispose, observableQueueDrain)) {
               return;
            }

            if (empty) {
               // A zero result ends the loop. Any other value reruns the outer termination check
               // with the new count.
               missed = observableQueueDrain.b(-missed);
               if (missed == 0) {
                  return;
               }
               break;
            }

            observableQueueDrain.d(observer, v);
         }
      }
   }

   public static void drainSubscriberLoop(SimplePlainQueue q, Subscriber actual, boolean delayError, Disposable dispose, QueueDrain qd) {
      int missed = 1;
      Subscriber a = actual;

      while(true) {
         boolean d = qd.c();
         Object v = q.poll();
         boolean empty = v == null;
         if (checkTerminatedSubscriber(d, empty, a, delayError, q, qd)) {
            break;
         }

         if (empty) {
            missed = qd.b(-missed);
            if (missed == 0) {
               return;
            }
         } else {
            // Each item needs an outstanding request. qd.d(1L) charges one when qd.e returns true,
            // except under an unbounded Long.MAX_VALUE request.
            long r = qd.requested();
            if (r != 0L) {
               if (qd.e(a, v) && r != Long.MAX_VALUE) {
                  qd.d(1L);
               }
            } else {
               // With no request outstanding, the queue is cleared, the Disposable is released and
               // MissingBackpressureException is reported.
               q.clear();
               if (dispose != null) {
                  dispose.dispose();
               }

               a.onError(new MissingBackpressureException("Could not emit value due to lack of requests."));
               return;
            }
         }
      }

      // Reached only by breaking out on a terminal check, since checkTerminatedSubscriber never
      // releases the Disposable. The missed == 0 return skips this step.
      if (dispose != null) {
         dispose.dispose();
      }

   }

   /**
    * Passes the throwable to rt4.b and then reports the stream as cancelled.
    */
   static boolean runSupplierSafely(BooleanSupplier isCancelled) {
      try {
         return isCancelled.a();
      } catch (Throwable ex) {
         rt4.b(ex);
         return true;
      }
   }

   public static void drain(Subscriber subscriber, Queue queue, AtomicLong atomicLong, BooleanSupplier isCancelled) {
      // An empty queue at completion means nothing is owed, so completion is sent at once.
      if (queue.isEmpty()) {
         subscriber.onComplete();
      } else {
         if (!drainRequested(atomicLong.get(), subscriber, queue, atomicLong, isCancelled)) {

            while(true) {
               long r = atomicLong.get();
               if ((r & COMPLETED_MASK) != 0L) {
                  return;
               }

               long u = r | COMPLETED_MASK;
               if (atomicLong.compareAndSet(r, u)) {
                  // Requests that arrived after drainRequested returned false are served now, with
                  // the completion bit carried in u.
                  if (r != 0L) {
                     drainRequested(u, subscriber, queue, atomicLong, isCancelled);
                  }
                  break;
               }
            }
         }

      }
   }

   public static boolean postCompleteAddRequest(long n, Subscriber subscriber, Queue queue, AtomicLong atomicLong, BooleanSupplier isCancelled) {
      long r;
      for(;;) {
         r = atomicLong.get();
         // Adds n to the requested bits through dq0.c and keeps the completion bit unchanged.
         long u = dq0.c(REQUESTED_MASK & r, n) | r & COMPLETED_MASK;
         if (atomicLong.compareAndSet(r, u)) {
            break;
         }
      }
      // Long.MIN_VALUE is the completion bit with zero requests, the state drainRequested leaves
      // when it runs out. This request restarts the drain; for example, n = 5 emits up to 5 queued
      // items.
      if (r == Long.MIN_VALUE) {
         drainRequested(n | COMPLETED_MASK, subscriber, queue, atomicLong, isCancelled);
         return true;
      }

      return false;
   }

   public static void requestOrUnbounded(Subscription upstream, int requestIfNotUnbounded) {
      // A negative prefetch means unbounded: -1 requests Long.MAX_VALUE, while 128 requests 128.
      upstream.request(requestIfNotUnbounded < 0 ? Long.MAX_VALUE : (long)requestIfNotUnbounded);
   }
}
