/*
 * Gets the sun.misc.Unsafe instance once by reflection, leaving it null if that fails, and looks
 * up field offsets. Setting rx.unsafe-disable, to any value, makes isUnsafeAvailable report false.
 */
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public abstract class UnsafeAccess {
    public static final boolean UNSAFE_DISABLED = System.getProperty("rx.unsafe-disable") != null;
    public static final Unsafe UNSAFE;

    static {
        Unsafe unsafe;
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            unsafe = (Unsafe) field.get(null);
        } catch (Throwable unused) {
            unsafe = null;
        }
        UNSAFE = unsafe;
    }

    public static boolean isUnsafeAvailable() {
        return UNSAFE != null && !UNSAFE_DISABLED;
    }

    public static long fieldOffset(Class clazz, String fieldName) {
        try {
            // Callers should check isUnsafeAvailable first: with no instance this throws
            // NullPointerException, and a missing field becomes an InternalError carrying the
            // cause.
            return UNSAFE.objectFieldOffset(clazz.getDeclaredField(fieldName));
        } catch (NoSuchFieldException e) {
            InternalError internalError = new InternalError();
            internalError.initCause(e);
            throw internalError;
        }
    }
}
