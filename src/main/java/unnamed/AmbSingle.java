/*
 * Races several Single sources and passes only the first terminal signal, success or error, to the
 * observer. Sources come from the array when it is non-null; otherwise the Iterable is first
 * copied into a growing buffer. All inner AmbObserver instances share one AtomicBoolean that picks
 * the winner and one CompositeDisposable that holds every inner subscription. The observer
 * receives that composite before any source is subscribed, so disposing it cancels the running
 * sources and ends the subscribe loop.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AmbSingle<T> extends Single<T> {

    public final SingleSource<? extends T>[] sources;
    public final Iterable<? extends SingleSource<? extends T>> sourceIterable;

    public AmbSingle(SingleSource<? extends T>[] sources, Iterable<? extends SingleSource<? extends T>> sourceIterable) {
        this.sources = sources;
        this.sourceIterable = sourceIterable;
    }

    @Override
    public void subscribeActual(final SingleObserver<? super T> s) {
        // The array is checked first, and sourceIterable is read only when the array is null.
        SingleSource<? extends T>[] sources = this.sources;
        int count;
        if (sources == null) {
            sources = new SingleSource[8];
            count = 0;
            try {
                for (SingleSource<? extends T> element : sourceIterable) {
                    if (element == null) {
                        // A null element ends the call at once with an error, before any source
                        // has been subscribed.
                        EmptyDisposable.error(new NullPointerException("One of the sources is null"), s);
                        return;
                    }
                    if (count == sources.length) {
                        // The buffer grows by a quarter when it is full: 8 becomes 10, then 12,
                        // then 15.
                        SingleSource<? extends T>[] b = new SingleSource[(count >> 2) + count];
                        System.arraycopy(sources, 0, b, 0, count);
                        sources = b;
                    }
                    sources[count++] = element;
                }
            } catch (Throwable e) {
                // Failures thrown while iterating reach the observer as an error, except fatal
                // errors, which Exceptions.throwIfFatal rethrows.
                Exceptions.throwIfFatal(e);
                EmptyDisposable.error(e, s);
                return;
            }
        } else {
            count = sources.length;
        }

        final AtomicBoolean winner = new AtomicBoolean();
        final CompositeDisposable set = new CompositeDisposable();

        s.onSubscribe(set);

        // With zero sources the loop never runs, so the observer gets onSubscribe and then no
        // further signal.
        for (int i = 0; i < count; i++) {
            SingleSource<? extends T> s1 = sources[i];
            // The loop stops early when the observer disposed the composite or when a source
            // already won synchronously, because the winner disposes the composite.
            if (set.isDisposed()) {
                return;
            }

            // Null array entries are found only here, after earlier sources may already be
            // running. Those sources are disposed, and the error goes downstream unless a winner
            // already exists.
            if (s1 == null) {
                set.dispose();
                NullPointerException e = new NullPointerException("One of the sources is null");
                if (winner.compareAndSet(false, true)) {
                    s.onError(e);
                } else {
                    RxJavaPlugins.onError(e);
                }
                return;
            }

            s1.subscribe(new AmbObserver<T>(s, set, winner));
        }
    }

    public static final class AmbObserver<T> implements SingleObserver<T> {
        public final SingleObserver<? super T> downstream;
        public final CompositeDisposable disposables;
        public final AtomicBoolean won;
        public Disposable upstream;

        public AmbObserver(SingleObserver<? super T> downstream, CompositeDisposable disposables, AtomicBoolean won) {
            this.downstream = downstream;
            this.disposables = disposables;
            this.won = won;
        }

        @Override
        public void onError(Throwable e) {
            if (won.compareAndSet(false, true)) {
                // The winner removes its own subscription first, so disposing the composite
                // cancels only the losing sources.
                disposables.delete(upstream);
                disposables.dispose();
                downstream.onError(e);
            } else {
                // Errors that arrive after a winner go to the global RxJavaPlugins handler, while
                // late successes are dropped silently.
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            disposables.add(d);
        }

        @Override
        public void onSuccess(T value) {
            if (won.compareAndSet(false, true)) {
                disposables.delete(upstream);
                disposables.dispose();
                downstream.onSuccess(value);
            }
        }
    }
}
