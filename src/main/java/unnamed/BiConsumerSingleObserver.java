/*
 * Adapts one BiConsumer callback to the SingleObserver contract, keeping the upstream disposable
 * in this atomic reference. onSubscribe stores it, and either terminal event marks the reference
 * disposed before passing (value, null) or (null, error) to the callback. Failures thrown by the
 * callback are sent to the global RxJava error handler rather than to the caller.
 */
package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.BiConsumer;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.disposables.DisposableHelper;

public final class BiConsumerSingleObserver extends AtomicReference implements SingleObserver, Disposable {
    private static final long serialVersionUID = 4943102778943297569L;
    final BiConsumer<Object, ? super Throwable> onCallback;

    public BiConsumerSingleObserver(BiConsumer onCallback) {
        this.onCallback = onCallback;
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose((AtomicReference)this);
    }

    @Override
    public boolean isDisposed() {
        boolean disposed;
        if (this.get() == DisposableRefs.DISPOSED) {
            disposed = true;
        } else {
            disposed = false;
        }

        return disposed;
    }

    @Override
    public void onError(Throwable error) {
        try {
            // Marking disposed before the callback runs means isDisposed already reports true
            // inside the callback.
            this.lazySet(DisposableRefs.DISPOSED);
            this.onCallback.accept((Object)null, error);
        } catch (Throwable callbackError) {
            // Fatal errors are rethrown here, so only non-fatal callback failures reach the plugin
            // handler.
            Exceptions.throwIfFatal(callbackError);
            // The upstream error and the callback failure are reported together so that neither
            // one is lost.
            RxJavaPlugins.onError(new CompositeException(new Throwable[]{error, callbackError}));
        }

    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // setOnce accepts only the first disposable, and a second call is reported as a protocol
        // violation.
        DisposableHelper.setOnce(this, disposable);
    }

    @Override
    public void onSuccess(Object value) {
        try {
            this.lazySet(DisposableRefs.DISPOSED);
            this.onCallback.accept(value, (Throwable)null);
        } catch (Throwable callbackError) {
            Exceptions.throwIfFatal(callbackError);
            // Only the callback failure exists here, so it is reported on its own.
            RxJavaPlugins.onError(callbackError);
        }

    }
}
