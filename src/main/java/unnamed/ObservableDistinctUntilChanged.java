/*
 * Forwards upstream items but suppresses any item whose key, produced by the key selector, the
 * comparer reports as equal to the previous item's key. The inner observer holds the last key and
 * whether a key has been seen yet. That state is shared by the push path, onNext, and the pull
 * path, poll. For example, with plain equality, keys 1, 1, 2, 2, 1 pass the first, third and fifth
 * items.
 */
package unnamed;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Function;

public final class ObservableDistinctUntilChanged extends n2 {

    public final Function keySelector;
    public final BiPredicate comparer;


    public ObservableDistinctUntilChanged(ObservableSource observableSource, Function function, BiPredicate biPredicate) {
        super(observableSource);
        this.keySelector = function;
        this.comparer = biPredicate;
    }


    @Override
    public void subscribeActual(Observer observer) {
        this.a.subscribe(new DistinctUntilChangedObserver(observer, this.keySelector, this.comparer));
    }


    public static final class DistinctUntilChangedObserver extends c31 {
        public final Function keySelector;
        public final BiPredicate comparer;
        public Object h;
        public boolean i;

        public DistinctUntilChangedObserver(Observer observer, Function function, BiPredicate biPredicate) {
            super(observer);
            this.keySelector = function;
            this.comparer = biPredicate;
        }


        // Drops items whose key matches the previous item's key.
        @Override
        public void onNext(Object obj) {
            if (!this.d) {
                if (this.e != 0) {
                    this.a.onNext(obj);
                    return;
                }
                try {
                    Object apply = this.keySelector.apply(obj);
                    if (this.i) {
                        boolean testResult = this.comparer.test(this.h, apply);
                        // The stored key is replaced even when the comparer reports a match, so
                        // each item is compared with the one directly before it rather than the
                        // last one emitted.
                        this.h = apply;
                        if (testResult) {
                            return;
                        }
                    } else {
                        this.i = true;
                        this.h = apply;
                    }
                } catch (Throwable th) {
                    // An exception from the key selector or the comparer goes to e(th), and the
                    // current item is not forwarded.
                    this.e(th);
                    return;
                }
                this.a.onNext(obj);
            }
        }


        @Override
        public Object poll() throws Exception {
            // Suppressed items are consumed without being returned, and the loop keeps polling
            // until an item passes or the inner queue returns null. Exceptions from the selector
            // or comparer propagate to the caller.
            while (true) {
                Object innerPoll = this.c.poll();
                if (innerPoll == null) {
                    return null;
                }
                Object apply = this.keySelector.apply(innerPoll);
                if (!this.i) {
                    this.i = true;
                    this.h = apply;
                    return innerPoll;
                }
                if (!this.comparer.test(this.h, apply)) {
                    this.h = apply;
                    return innerPoll;
                }
                this.h = apply;
            }
        }

        @Override
        public int d(int mode) {
            return this.f(mode);
        }
    }
}
