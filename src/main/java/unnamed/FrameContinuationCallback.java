/*
 * Adapts a Choreographer frame callback to a coroutine continuation: the constructor stores the
 * continuation, and on each frame the frame time in nanoseconds is passed with it to
 * HandlerDispatcherKt.a.
 */
package unnamed;

import android.view.Choreographer;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.android.HandlerDispatcherKt;

public final class FrameContinuationCallback implements Choreographer.FrameCallback {
    public final CancellableContinuation<? super Long> continuation;

    public FrameContinuationCallback(CancellableContinuation<? super Long> cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        HandlerDispatcherKt.a(this.continuation, frameTimeNanos);
    }
}
