/*
 * Static null-handling helpers built on java.util.Objects and explicit null checks.
 */
package unnamed;

import java.util.Objects;

public abstract class ObjectUtils {
    public static boolean equalsSafe(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int hashAll(Object... objArr) {
        return Objects.hash(objArr);
    }

    public static Object requireClass(Object t) {
        // getClass() is called only to throw NullPointerException when t is null; the object is
        // returned unchanged.
        t.getClass();
        return t;
    }

    public static Object requireNotNull(Object t, String message) {
        if (t != null) {
            return t;
        }
        throw new NullPointerException(message);
    }

    public static String toStringOr(Object obj, String fallback) {
        // Returns the fallback only for null, never for an empty string result.
        return obj != null ? obj.toString() : fallback;
    }
}
