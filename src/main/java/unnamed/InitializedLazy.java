/*
 * A Kotlin Lazy whose value is supplied at construction, so it counts as initialized from the
 * start and getValue simply returns the stored object.
 */
package unnamed;

import java.io.Serializable;

import kotlin.Lazy;

public final class InitializedLazy implements Lazy, Serializable {
    private final Object value;

    public InitializedLazy(Object value) {
        this.value = value;
    }

    @Override // kotlin.Lazy
    public Object getValue() {
        return this.value;
    }

    @Override // kotlin.Lazy
    public boolean isInitialized() {
        return true;
    }

    @Override
    public String toString() {
        return String.valueOf(getValue());
    }
}
