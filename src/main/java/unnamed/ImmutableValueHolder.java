/*
 * Pairs a value with a hash recorded for it, and lets callers confirm that the value's current
 * hashCode still matches, treating null as 0.
 */
package unnamed;

public final class ImmutableValueHolder extends BaseSentinel {
    public final Object value;
    public final int valueHash;

    public ImmutableValueHolder(Object value, int valueHash, int i) {
        super(i, null);
        this.value = value;
        this.valueHash = valueHash;
    }

    public final void checkImmutable() {
        Object value = this.value;
        // For example, a value stored with valueHash 42 whose hashCode is now 43 throws.
        if ((value != null? value.hashCode() : 0) != this.valueHash) {
            throw new IllegalStateException("Data in DataStore was mutated but DataStore is only compatible with Immutable types.");
        }
    }

    public final Object getValue() {
        return this.value;
    }
}
