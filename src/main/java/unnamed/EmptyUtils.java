/*
 * Holds one shared zero-length e array, returned by getEmptyArray; discard forwards to none, which
 * ignores its argument and returns null.
 */
package unnamed;

public abstract class EmptyUtils {
    public static final androidx.compose.foundation.lazy.layout.e[] emptyArray = new androidx.compose.foundation.lazy.layout.e[0];

    public static final androidx.compose.foundation.lazy.layout.e[] getEmptyArray() {
        return emptyArray;
    }

    public static final AbstractParentDataModifier discard(Object value) {
        return none(value);
    }

    public static final AbstractParentDataModifier none(Object IGNORED) {
        return null;
    }
}
