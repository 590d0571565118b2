/*
 * Completable that gives each subscriber a disposable and then never signals completion or an
 * error; INSTANCE is the one shared instance.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class NeverCompletable extends Completable {
    public static final Completable INSTANCE = new NeverCompletable();

    private NeverCompletable() {
    }

    @Override // io.reactivex.Completable
    protected void subscribeActual(CompletableObserver completableObserver) {
        completableObserver.onSubscribe(EmptyDisposable.NEVER);
    }
}
