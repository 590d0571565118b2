/*
 * Immutable holder for one boolean that is fixed at construction.
 */
package unnamed;

public final class BooleanWrapper {
    private final boolean value;

    public BooleanWrapper(boolean value) {
        this.value = value;
    }

    public final boolean getValue() {
        return this.value;
    }
}
