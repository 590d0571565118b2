/*
 * Observer that records every signal from one upstream into a shared queue as NotificationLite
 * values, so a reader can replay them later. The object itself holds the upstream Disposable,
 * which makes it both the observer and the handle that callers dispose. Disposing it cancels the
 * upstream and enqueues the TERMINATED marker.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.NotificationLite;

public final class ReplayQueueObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
    private static final long serialVersionUID = -4875965440900746268L;
    public static final Object TERMINATED = new Object();
    final Queue<Object> queue;

    public ReplayQueueObserver(Queue<Object> queue) {
        this.queue = queue;
    }

    @Override // io.reactivex.disposables.Disposable
    public void dispose() {
        if (DisposableHelper.dispose(this)) {
            // DisposableHelper.dispose returns true only for the call that actually disposes, so
            // the marker is enqueued at most once.
            this.queue.offer(TERMINATED);
        }
    }

    @Override // io.reactivex.disposables.Disposable
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override // io.reactivex.Observer
    public void onComplete() {
        this.queue.offer(NotificationLite.complete());
    }

    @Override // io.reactivex.Observer
    public void onError(Throwable error) {
        this.queue.offer(NotificationLite.error(error));
    }

    @Override // io.reactivex.Observer
    public void onNext(T value) {
        this.queue.offer(NotificationLite.next(value));
    }

    @Override // io.reactivex.Observer
    public void onSubscribe(Disposable disposable) {
        // Keeps the first upstream: if one is already set, the new Disposable is disposed instead
        // of replacing it.
        DisposableHelper.setOnce(this, disposable);
    }
}
