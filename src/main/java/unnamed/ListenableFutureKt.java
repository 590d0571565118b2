/*
 * Suspends a coroutine until a Guava ListenableFuture finishes. awaitWithin returns at once if the
 * future is already done, rethrowing an ExecutionException as its cause; otherwise it attaches a
 * listener that resumes a cancellable continuation and a cancellation handler that stops the
 * worker and cancels the future. The access$ methods expose the private helpers and log tag to
 * other classes.
 */
package unnamed;

import androidx.work.impl.WorkerStoppedException;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class ListenableFutureKt {
    private static final String TAG;

    static {
        // Computed once at class load; other classes read it only through access$getTAG$p.
        String strI = Logger.tagWithPrefix("WorkerWrapper");
        Intrinsics.checkNotNullExpressionValue(strI, "tagWithPrefix(\"WorkerWrapper\")");
        TAG = strI;
    }

    /**
     * Blocks until the future completes, calling get again after each interrupt rather than giving
     * up; the interrupt flag is restored afterwards on both success and failure so the caller
     * still sees it.
     */
    private static final Object getUninterruptiblyOrThrow(Future future) {
        boolean z = false;
        while (true) {
            try {
                Object obj = future.get();
                if (z) {
                    Thread.currentThread().interrupt();
                }
                return obj;
            } catch (InterruptedException unused) {
                z = true;
            } catch (Throwable th) {
                if (z) {
                    Thread.currentThread().interrupt();
                }
                throw sneakyThrow(th);
            }
        }
    }

    private static final Throwable unwrapCause(ExecutionException executionException) {
        Throwable cause = executionException.getCause();
        // Throws if the ExecutionException carries no cause; otherwise the underlying failure is
        // returned for rethrowing.
        Intrinsics.checkNotNull(cause);
        return cause;
    }

    public static final Object awaitWithin(ListenableFuture listenableFuture, androidx.work.b bVar, Continuation continuation) {
        Object result;
        try {
            try {
                // Never runs; the future may still throw ExecutionException undeclared.
                if (false) {
                    throw (ExecutionException) null;
                }
                // Fast path: a finished future is read without suspending, and its failure
                // surfaces as the original cause, not the ExecutionException wrapper.
                if (listenableFuture.isDone()) {
                    return getUninterruptiblyOrThrow(listenableFuture);
                }
            } catch (ExecutionException e) {
                throw unwrapCause(e);
            }
            // Mode 1 makes the continuation cancellable; the listener passed to addListener is
            // what resumes it once the future settles.
            CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
            cancellableContinuationImpl.initCancellability();
            listenableFuture.addListener(new FutureContinuationListener(listenableFuture, cancellableContinuationImpl), DirectExecutor.INSTANCE);
            final class CancellationHandler extends Lambda implements Function1 {
                final androidx.work.b worker;
                final ListenableFuture<Object> awaitedFuture;

                CancellationHandler(androidx.work.b worker, ListenableFuture awaitedFuture) {
                    super(1);
                    this.worker = worker;
                    this.awaitedFuture = awaitedFuture;
                }

                public final void onCancelled(Throwable e) {
                    // A WorkerStoppedException passes its value to the worker's stop before the
                    // future is cancelled; any other cause only cancels it. cancel(false) does not
                    // interrupt a task already running.
                    if (e instanceof WorkerStoppedException) {
                        worker.stop(((WorkerStoppedException) e).a());
                    }
                    awaitedFuture.cancel(false);
                }

                @Override
                public Object invoke(Object o) {
                    onCancelled((Throwable) o);
                    return Unit.INSTANCE;
                }
            }
            cancellableContinuationImpl.invokeOnCancellation(new CancellationHandler(bVar, listenableFuture));
            // getResult yields COROUTINE_SUSPENDED while the future is pending, or the value if
            // the listener has already resumed; only the suspended case is reported to the debug
            // probe.
            Object result2 = cancellableContinuationImpl.getResult();
            if (result2 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                DebugProbesKt.probeCoroutineSuspended(continuation);
            }
            result = result2;
            return result;
        } catch (Throwable th) {
            // Anything thrown above, including the unwrapped cause, leaves as is, without a
            // wrapper.
            throw sneakyThrow(th);
        }
    }

    public static final Object access$getUninterruptibly(Future future) {
        return getUninterruptiblyOrThrow(future);
    }

    public static final Throwable access$getCause(ExecutionException executionException) {
        return unwrapCause(executionException);
    }

    public static final String access$getTAG$p() {
        return TAG;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
