/*
 * Null-tolerant helpers for hashing and equality; checkNotNull relies on getClass() throwing
 * NullPointerException when given null.
 */
package unnamed;

import java.util.Arrays;

public abstract class FieldTypeChecker {
    public static int hashOf(Object obj) {
        return obj == null ? 0 : obj.hashCode();
    }

    public static int hashAll(Object... args) {
        return Arrays.hashCode(args);
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static Object checkNotNull(Object obj) {
        obj.getClass();
        return obj;
    }
}
