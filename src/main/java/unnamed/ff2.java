/*
 * Completes once every given completable source has finished, collecting errors and reporting them
 * together at the end rather than stopping at the first. A shared counter starts at the source
 * count plus one; each finished or null source takes one off, and the subscribe loop removes the
 * extra one when it ends, so the downstream terminal signal comes only after both the loop and all
 * sources are done, whichever finishes last.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicInteger;

public final class ff2 extends Completable {

    public final CompletableSource[] sources;

    public ff2(CompletableSource[] sources) {
        this.sources = sources;
    }

    @Override
    public void subscribeActual(final CompletableObserver s) {
        final rm2 set = new rm2();
        // Example: with two sources wip starts at 3; if both complete during the loop it drops to
        // 1, and the final decrement after the loop reaches 0 and signals downstream.
        final AtomicInteger wip = new AtomicInteger(sources.length + 1);

        final ErrorCollector errors = new ErrorCollector();

        s.onSubscribe(set);

        for (CompletableSource c : sources) {
            // Once the downstream disposes the shared set, no further sources are subscribed and
            // the extra count is never removed, so no terminal signal follows.
            if (set.isDisposed()) {
                return;
            }

            if (c == null) {
                // A null source counts as finished with a NullPointerException recorded, and the
                // remaining sources still run.
                errors.addError(new NullPointerException("A completable source is null"));
                wip.decrementAndGet();
                continue;
            }

            c.subscribe(new InnerObserver(s, set, errors, wip));
        }

        if (wip.decrementAndGet() == 0) {
            // terminate returning null means no error was recorded, so the downstream completes;
            // otherwise it receives the collected error.
            Throwable ex = errors.terminate();
            if (ex == null) {
                s.onComplete();
            } else {
                s.onError(ex);
            }
        }
    }

    public static final class InnerObserver implements CompletableObserver {

        public final CompletableObserver downstream;

        public final rm2 composite;

        public final ErrorCollector errors;

        public final AtomicInteger wip;

        public InnerObserver(CompletableObserver s,
                             rm2 set, ErrorCollector errors,
                             AtomicInteger wip) {
            this.downstream = s;
            this.composite = set;
            this.errors = errors;
            this.wip = wip;
        }

        public void tryTerminate() {
            if (wip.decrementAndGet() == 0) {
                Throwable ex = errors.terminate();
                if (ex == null) {
                    downstream.onComplete();
                } else {
                    downstream.onError(ex);
                }
            }
        }

        @Override
        public void onComplete() {
            tryTerminate();
        }

        @Override
        public void onError(Throwable e) {
            // When addError returns false the error goes to RxPlugins.onError and wip is not
            // counted down for this source.
            if (errors.addError(e)) {
                tryTerminate();
            } else {
                RxPlugins.onError(e);
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            composite.c(d);
        }
    }
}
