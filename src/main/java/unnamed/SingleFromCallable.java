/*
 * Emits a Callable's value to each subscriber, calling it synchronously on the subscribing thread
 * once per subscription.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.Callable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.disposables.Disposables;

public final class SingleFromCallable<T> extends Single<T> {
    public final Callable<? extends T> callable;

    public SingleFromCallable(Callable<? extends T> callable) {
        this.callable = callable;
    }
    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        Disposable disposable = Disposables.empty();
        // The observer gets the disposable before the callable runs, so disposing inside
        // onSubscribe skips the call.
        observer.onSubscribe(disposable);

        if (disposable.isDisposed()) {
            return;
        }

        T value;

        try {
            // A null result becomes a NullPointerException with this message and takes the error
            // path.
            value = ObjectHelper.requireNonNull(callable.call(), "The callable returned a null value");
        } catch (Throwable ex) {
            // Fatal errors are rethrown instead of delivered.
            Exceptions.throwIfFatal(ex);
            if (!disposable.isDisposed()) {
                observer.onError(ex);
            } else {
                // After disposal there is no downstream, so the error goes to the global RxJava
                // handler.
                RxJavaPlugins.onError(ex);
            }
            return;
        }
        // A value produced after disposal is dropped.
        if (!disposable.isDisposed()) {
            observer.onSuccess(value);
        }
    }
}
