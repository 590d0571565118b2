/*
 * Turns a Future into a Maybe by blocking the subscribing thread on get, with an optional timeout.
 * A non-null result becomes onSuccess, a null result becomes onComplete, and a failure becomes
 * onError. Delivery is skipped whenever the observer has disposed.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;

public final class FutureMaybe extends Maybe {
    public final Future future;
    public final long timeout;
    public final TimeUnit unit;

    public FutureMaybe(Future future, long timeout, TimeUnit timeUnit) {
        this.future = future;
        this.timeout = timeout;
        this.unit = timeUnit;
    }

    @Override // io.reactivex.Maybe
    public void subscribeActual(MaybeObserver observer) {
        Object it;
        Disposable d = Disposables.empty();
        // The Disposable is handed out first so the observer can dispose before any blocking
        // starts. Disposing only suppresses delivery; the future is not cancelled here.
        observer.onSubscribe(d);
        if (d.isDisposed()) {
            return;
        }
        try {
            long timeout = this.timeout;
            // A timeout of zero or below waits without limit. A timed wait that runs out reports
            // its TimeoutException through onError.
            it = timeout <= 0 ? this.future.get() : this.future.get(timeout, this.unit);
        } catch (Throwable e) {
            Throwable ex = e;
            // A failure inside the task is unwrapped, so observers see its cause rather than the
            // ExecutionException.
            if (ex instanceof ExecutionException) {
                ex = ex.getCause();
            }
            Exceptions.throwIfFatal(ex);
            if (!d.isDisposed()) {
                observer.onError(ex);
            }
            return;
        }
        if (d.isDisposed()) {
            return;
        }
        if (it == null) {
            observer.onComplete();
        } else {
            observer.onSuccess(it);
        }
    }
}
