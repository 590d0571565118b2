/*
 * Kotlin Lazy that runs its initializer on the first getValue, caches the result and then drops
 * the initializer. Nothing is synchronized, so concurrent first calls may each run the
 * initializer. UninitializedValue.INSTANCE marks the not-yet-computed state, so null can still be
 * a cached value. Serializing writes an InitializedLazy holding the value, which forces
 * initialization, and direct deserialization is refused.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public final class UnsafeLazy implements Lazy, Serializable {
    @Nullable
    private Function0<Object> initializer;

    @Nullable
    private Object _value;

    public UnsafeLazy(Function0 initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");

        this.initializer = initializer;
        this._value = UninitializedValue.INSTANCE;
    }

    private final void readObject(ObjectInputStream in) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is supported via proxy only");
    }

    private final Object writeReplace() {
        return new InitializedLazy(getValue());
    }

    @Override
    public Object getValue() {
        if (_value == UninitializedValue.INSTANCE) {
            Function0<Object> initializer = this.initializer;
            Intrinsics.checkNotNull(initializer);
            _value = initializer.invoke();
            // Clearing the reference lets whatever the initializer captured be garbage-collected.
            this.initializer = (Function0)null;
        }

        return _value;
    }

    @Override
    public boolean isInitialized() {
        Object uninitialized = UninitializedValue.INSTANCE;
        return _value != uninitialized;
    }

    @Override
    public String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
