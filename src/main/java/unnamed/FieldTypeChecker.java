package unnamed;

import java.util.Arrays;

public abstract class FieldTypeChecker {
    public static int hashOf(Object obj) {
        return obj == null ? 0 : obj.hashCode();
    }

    public static int hashAll(Object... args) {
        return Arrays.hashCode(args);
    }

    public static boolean equal(Object obj1, Object obj2) {
        // Null-safe: two nulls are equal, and a single null is not.
        return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
    }

    public static Object checkNotNull(Object obj) {
        // getClass() throws NullPointerException for null and otherwise has no effect.
        obj.getClass();
        return obj;
    }
}
