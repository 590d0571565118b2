/*
 * Bridges an OkHttp asynchronous call to a suspended coroutine. onResponse and onFailure resume
 * the stored continuation, and invoke works as a cancellation handler that cancels the call. A
 * failure that arrives after the call was canceled is dropped rather than resumed.
 */
package unnamed;

import kotlin.Unit;
import java.io.IOException;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuation;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import kotlin.jvm.internal.Intrinsics;

public final class CancellableCallCallback implements Callback, Function1 {

    private final Call call;

    private final CancellableContinuation continuation;

    public CancellableCallCallback(Call call, CancellableContinuation cancellableContinuation) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(cancellableContinuation, "continuation");
        this.call = call;
        this.continuation = cancellableContinuation;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object x1) {
        invoke((Throwable) x1);
        return Unit.INSTANCE;
    }

    public void invoke(Throwable cause) {
        // Any exception thrown by cancel is swallowed, so the handler itself does not throw.
        try {
            this.call.cancel();
        } catch (Throwable th) {
        }
    }


    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException iOException) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(iOException, "e");
        if (!call.isCanceled()) {
            Continuation continuation = this.continuation;
            Result2.Companion companion = Result2.Companion;
            continuation.resumeWith(Result2.wrap(ResultKt.createFailure(iOException)));
        }
    }


    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Every response resumes with success whatever its status code, and the body is not read
        // here.
        this.continuation.resumeWith(Result2.wrap(response));
    }
}
