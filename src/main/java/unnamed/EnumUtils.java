/*
 * Looks up an enum constant by its exact name; an unknown name throws IllegalArgumentException.
 */
package unnamed;

public abstract class EnumUtils {
    // Get enum value
    public static Object valueOf(Class clazz, String name) {
        return Enum.valueOf(clazz, name);
    }
}
