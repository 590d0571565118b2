/*
 * Provides stateless RxJava helpers as enum singletons: a Callable that creates a
 * NoSuchElementException, and two Functions that wrap a SingleSource as a Publisher or as an
 * Observable. The static getters return each enum's single INSTANCE, so callers share one object.
 * apply casts its argument, so anything other than a SingleSource fails with a ClassCastException.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.NoSuchElementException;
import java.util.concurrent.Callable;

import org.reactivestreams.Publisher;

public abstract class RxFunctions {
    public static Callable noSuchElementSupplier() {
        return NoSuchElementSupplier.INSTANCE;
    }

    public static Function singleToPublisher() {
        return SingleToPublisherFunction.INSTANCE;
    }

    public static Function singleToObservable() {
        return SingleToObservableFunction.INSTANCE;
    }

    public enum NoSuchElementSupplier implements Callable {
        INSTANCE;

        @Override
        public NoSuchElementException call() {
            // Creates a new exception on every call, so each error gets its own stack trace.
            return new NoSuchElementException();
        }
    }

    public enum SingleToPublisherFunction implements Function {
        INSTANCE;

        public Publisher toPublisher(SingleSource singleSource) {
            return new SinglePublisherAdapter(singleSource);
        }

        @Override
        public Object apply(Object value) {
            return toPublisher((SingleSource) value);
        }
    }

    public enum SingleToObservableFunction implements Function {
        INSTANCE;

        public Observable toObservable(SingleSource singleSource) {
            return new SingleObservableAdapter(singleSource);
        }

        @Override
        public Object apply(Object value) {
            return toObservable((SingleSource) value);
        }
    }
}
