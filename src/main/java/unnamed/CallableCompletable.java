/*
 * Wraps a Callable as a Completable. Each subscription runs the callable synchronously on the
 * subscribing thread and discards its return value. It then signals completion, or the thrown
 * error, unless the observer has already disposed.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.Callable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposables;

public final class CallableCompletable extends Completable {
    final Callable callable;

    public CallableCompletable(Callable callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Disposable d = Disposables.empty();
        // The disposable is handed over before the call runs, so the observer can cancel while the
        // callable is still running.
        observer.onSubscribe(d);
        try {
            this.callable.call();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            if (!d.isDisposed()) {
                observer.onError(e);
                return;
            }
            // A non-fatal error that arrives after disposal goes to the global RxJava error
            // handler instead of being dropped.
            RxJavaPlugins.onError(e);
            return;
        }
        if (!d.isDisposed()) {
            observer.onComplete();
        }
    }
}
