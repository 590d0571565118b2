package unnamed;

import java.util.Objects;

public abstract class ObjectUtils {
    /**
     * Two nulls compare equal; a null against a non-null gives false.
     */
    public static boolean equalsSafe(Object obj, Object obj2) {
        return Objects.equals(obj, obj2);
    }

    public static int hashAll(Object... objArr) {
        return Objects.hash(objArr);
    }

    /**
     * getClass() runs only for its implicit null check: null throws NullPointerException.
     */
    public static Object requireClass(Object t) {
        t.getClass();
        return t;
    }

    public static Object requireNotNull(Object t, String str) {
        if (t != null) {
            return t;
        }
        throw new NullPointerException(str);
    }

    public static String toStringOr(Object obj, String str) {
        return obj != null ? obj.toString() : str;
    }
}
