/*
 * Suspends a coroutine until a Guava ListenableFuture finishes, or returns at once if it has
 * already finished. A failed future's ExecutionException is unwrapped, so the caller sees the
 * original cause. Cancelling the waiting coroutine cancels the future.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuationImpl;
import com.google.common.util.concurrent.Uninterruptibles;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class FutureAwaitKt {
   public static final Throwable causeOf(ExecutionException exception) {
      return unwrapExecutionException(exception);
   }

   public static final Object await(ListenableFuture future, Continuation continuation) throws Throwable {
      // Fast path: the future is done, so getUninterruptibly cannot block, and a failure rethrows
      // the wrapped cause, not the wrapper.
      if (future.isDone()) {
         try {
            return Uninterruptibles.getUninterruptibly(future);
         } catch (ExecutionException exception) {
            throw unwrapExecutionException(exception);
         }
      } else {
         CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsJvmKt.intercepted(continuation), 1);
         // The listener is registered with the continuation so that completion of the future can
         // resume the coroutine.
         future.addListener(new ListenerRunnable(future, cancellable), DirectExecutor.INSTANCE);
         // cancelling the coroutine cancels the future without interrupting it
         cancellable.invokeOnCancellation((Function1) cause -> {
            future.cancel(false);
            return Unit.INSTANCE;
         });
         // getResult yields the COROUTINE_SUSPENDED marker if the listener has not resumed the
         // coroutine yet, otherwise the result itself. Only the suspended case is reported to the
         // debug probes.
         Object result = cancellable.getResult();
         if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
         }

         return result;
      }
   }

   /**
    * The wrapped cause is required: a missing cause ends in throwNpe, not a null return.
    */
   public static final Throwable unwrapExecutionException(ExecutionException exception) {
      Throwable cause = exception.getCause();
      if (cause == null) {
         Intrinsics.throwNpe();
      }

      return cause;
   }
}
