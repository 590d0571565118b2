/*
 * Static wrappers over java.util.Objects for equality, hashing and null-to-default strings. It
 * also offers two null checks that return the argument unchanged or throw NullPointerException,
 * with or without a message.
 */
package unnamed;

import java.util.Objects;

public abstract class ObjectsUtil2 {

    public static boolean equal(Object ob, Object that) {
       return Objects.equals(ob, that);
    }

    /**
     * The values are hashed as an array: hash() with no arguments returns 1, and hash(x) returns
     * 31 + x.hashCode().
     */
    public static int hash(Object... objects) {
        return Objects.hash(objects);
    }

    public static Object requireNonNullClass(Object object) {
        if (object != null) {
            return object;
        } else {
            throw new NullPointerException();
        }
    }

    public static Object requireNonNull(Object object, String message) {
        if (object != null) {
            return object;
        } else {
            throw new NullPointerException(message);
        }
    }

    public static String toStringOrDefault(Object obj, String nullDefault) {
       return Objects.toString(obj, nullDefault);
    }

}
