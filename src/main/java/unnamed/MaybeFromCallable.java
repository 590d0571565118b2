/*
 * Runs the callable once per subscription, on the subscribing thread. The Disposable given to the
 * observer is checked before the call and again after it, so an observer that cancelled gets no
 * signal. call exposes the same callable directly.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.Callable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.disposables.Disposables;

/**
 * Calls a Callable and emits its resulting single value, completes if it returns null, or signals its exception.
 */
public final class MaybeFromCallable<T> extends Maybe<T> implements Callable<T> {

    public final Callable<? extends T> callable;

    public MaybeFromCallable(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public T call() throws Exception {
        return callable.call();
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        final Disposable disposable = Disposables.empty();
        observer.onSubscribe(disposable);
        // Disposing inside onSubscribe skips the callable entirely.
        if (disposable.isDisposed()) return;

        T result;

        try {
            result = callable.call();
        } catch (Throwable ex) {
            // Fatal errors such as VirtualMachineError are rethrown rather than delivered to the
            // observer.
            Exceptions.throwIfFatal(ex);
            if (!disposable.isDisposed()) {
                observer.onError(ex);
            } else {
                // Once the observer has disposed, it can no longer take the error, so the error
                // goes to the global RxJavaPlugins handler instead of being dropped.
                RxJavaPlugins.onError(ex);
            }
            return;
        }

        if (disposable.isDisposed()) return;

        if (result == null) {
            observer.onComplete();
        } else {
            observer.onSuccess(result);
        }
    }

}
