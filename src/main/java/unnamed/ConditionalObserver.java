/*
 * An RxJava Observer that feeds each item to a Predicate and stops at the first false. It then
 * disposes the upstream Disposable, which it holds in the AtomicReference it extends, and runs the
 * completion Action. The done flag lets onComplete or onError take effect at most once. A
 * Predicate that throws disposes upstream and turns into onError.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.exceptions.Exceptions;

/**
 * An Observer that tests each item with a Predicate and completes once the Predicate returns false.
 */
public final class ConditionalObserver extends AtomicReference<Disposable> implements Observer<Object>, Disposable {

    private static final long serialVersionUID = -4403180040475402120L;

    final Predicate<Object> onNext;

    final Consumer<? super Throwable> onError;

    final Action onComplete;

    /**
     * Set by the first terminal event; later events are ignored or, for errors, sent to
     * RxJavaPlugins.onError.
     */
    boolean done;

    public ConditionalObserver(Predicate onNext, Consumer onError, Action onComplete) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }

        done = true;

        try {
            onComplete.run();
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // A failing Action has no downstream to reach, so its error goes to the global
            // handler; throwIfFatal rethrows fatal errors first.
            RxJavaPlugins.onError(ex);
        }
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }

        done = true;

        try {
            onError.accept(t);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // CompositeException keeps both the original error and the handler's own failure.
            RxJavaPlugins.onError(new CompositeException(t, ex));
        }
    }

    @Override
    public void onNext(Object t) {
        if (done) {
            return;
        }

        boolean b;

        try {
            b = onNext.test(t);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // Upstream is disposed before onError so that no further items arrive.
            dispose();
            onError(ex);
            return;
        }

        if (!b) {
            dispose();
            onComplete();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce accepts only the first Disposable; a second one is disposed.
        DisposableHelper.setOnce(this, d);
    }
}
