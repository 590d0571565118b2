/*
 * An observer for a Single that hands its success value or error to one of two Consumers. The
 * AtomicReference it extends holds the upstream Disposable, set once in onSubscribe. Either
 * terminal event marks the reference as DISPOSED before calling its consumer, so isDisposed
 * reports true from then on.
 */
package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.observers.LambdaConsumerIntrospection;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.exceptions.Exceptions;

public final class SingleLambdaObserver extends AtomicReference implements SingleObserver, Disposable, LambdaConsumerIntrospection {
    private static final long serialVersionUID = -7012088219455310787L;
    final Consumer<Object> onSuccess;
    final Consumer<? super Throwable> onError;

    public SingleLambdaObserver(Consumer onSuccess, Consumer onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override // io.reactivex.disposables.Disposable
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override // io.reactivex.disposables.Disposable
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override // io.reactivex.SingleObserver
    public void onError(Throwable e) {
        // lazySet swaps in DISPOSED without disposing upstream, since a terminal event means
        // upstream has finished.
        lazySet(DisposableHelper.DISPOSED);
        try {
            onError.accept(e);
        } catch (Throwable th) {
            // Fatal throwables are rethrown. Other throwables are reported together with the
            // original error as a CompositeException through RxJavaPlugins.onError.
            Exceptions.throwIfFatal(th);
            RxJavaPlugins.onError(new CompositeException(e, th));
        }
    }

    @Override // io.reactivex.SingleObserver
    public void onSubscribe(Disposable disposable) {
        // setOnce accepts only the first Disposable; a later one does not replace it.
        DisposableHelper.setOnce(this, disposable);
    }

    @Override // io.reactivex.SingleObserver
    public void onSuccess(Object obj) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            onSuccess.accept(obj);
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            // A failing success consumer is sent to the global handler, not to onError.
            RxJavaPlugins.onError(th);
        }
    }

    @Override // io.reactivex.observers.LambdaConsumerIntrospection
    public boolean hasCustomOnError() {
        // False only when the error consumer is the ON_ERROR_MISSING placeholder.
        return onError != Functions.ON_ERROR_MISSING;
    }
}
