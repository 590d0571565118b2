/*
 * Wraps a single packed int, with static Impl helpers that take the raw int so callers can
 * compare, hash or print it without allocating a wrapper, and instance methods that delegate to
 * those same helpers.
 */
package unnamed;

public final class PointerKeyboardModifiers {

    public final int packedValue;

    public PointerKeyboardModifiers(int packedValue) {
        this.packedValue = packedValue;
    }

    public static final PointerKeyboardModifiers box(int packedValue) {
        return new PointerKeyboardModifiers(packedValue);
    }

    /**
     * Identity on the int with no validation, so any value, negative included, is accepted.
     */
    public static int constructorImpl(int packedValue) {
        return packedValue;
    }

    /**
     * True only for another PointerKeyboardModifiers holding the same int: equalsImpl(5, box(5))
     * is true, but equalsImpl(5, Integer.valueOf(5)) is false.
     */
    public static boolean equalsImpl(int packedValue, Object obj) {
        return (obj instanceof PointerKeyboardModifiers) && packedValue == ((PointerKeyboardModifiers) obj).getPackedValue();
    }

    public static int hashCodeImpl(int packedValue) {
        return Integer.hashCode(packedValue);
    }

    /**
     * For packedValue 3 this gives "PointerKeyboardModifiers(packedValue=3)".
     */
    public static String toStringImpl(int packedValue) {
        return "PointerKeyboardModifiers(packedValue=" + packedValue + ')';
    }

    @Override
    public boolean equals(Object obj) {
        return equalsImpl(this.packedValue, obj);
    }

    public final int getPackedValue() {
        return this.packedValue;
    }

    @Override
    public int hashCode() {
        return hashCodeImpl(this.packedValue);
    }

    @Override
    public String toString() {
        return toStringImpl(this.packedValue);
    }
}
